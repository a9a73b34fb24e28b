// Stand-in for the Hyphenate (Easemob) chat SDK, whose native libraries do not load off a phone and whose server cannot
// be had here: an in-process replacement that keeps every user's conversations and messages on this machine.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The logged-in user's conversations, by the other user's name. */
    public Map<String, EMConversation> getAllConversations() {
        return client.conversationsOf(client.getCurrentUser());
    }

    /** Unread messages over all of the logged-in user's conversations. */
    public int getUnreadMessageCount() {
        synchronized (client) {
            int count = 0;
            for (EMConversation conversation : getAllConversations().values()) count += conversation.getUnreadMsgCount();
            return count;
        }
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        synchronized (client) {
            Map<String, EMConversation> all = getAllConversations();
            String key = id.toLowerCase();
            EMConversation conversation = all.get(key);
            if (conversation == null && createIfNotExists) all.put(key, conversation = new EMConversation(key, type));
            return conversation;
        }
    }

    /**
     * Keeps the message in the sender's conversation and, unless the recipient has blocked the sender, an unread copy
     * in the recipient's; a logged-in recipient's listeners hear of it at once, any other at the next login.
     */
    public void sendMessage(EMMessage message) {
        int error = EMError.EM_NO_ERROR;
        EMMessage copy = null;
        boolean recipientOnline = false;
        synchronized (client) {
            String from = client.getCurrentUser();
            if (from == null) {
                error = EMError.USER_NOT_LOGIN;
            } else {
                message.from = from;
                client.conversation(from, message.getTo()).appendMessage(message);
                if (client.blackListOf(message.getTo()).contains(from)) {
                    error = EMError.USER_PERMISSION_DENIED;
                } else {
                    copy = message.receivedCopy();
                    client.conversation(message.getTo(), from).appendMessage(copy);
                    recipientOnline = message.getTo().equals(from);
                    if (!recipientOnline) client.keepUndelivered(message.getTo(), copy);
                }
            }
            message.setStatus(error == EMError.EM_NO_ERROR ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
        }
        EMCallBack callback = message.statusCallback;
        if (callback != null) {
            if (error == EMError.EM_NO_ERROR) callback.onSuccess();
            else callback.onError(error, "send failed: " + error);
        }
        if (recipientOnline) deliver(Collections.singletonList(copy));
    }

    void deliver(List<EMMessage> messages) {
        for (EMMessageListener listener : listeners) listener.onMessageReceived(new ArrayList<>(messages));
    }
}
