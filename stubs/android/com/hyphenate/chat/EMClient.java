// Stand-in for the Hyphenate (Easemob) chat SDK, whose native libraries do not load off a phone and whose server cannot
// be had here: an in-process replacement that keeps every user's conversations and messages on this machine.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The accounts and every user's conversations, black list and not yet delivered messages. An account is made by its
 * first login; user names are kept in lower case.
 */
public class EMClient {

    private static final EMClient instance = new EMClient();

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final Map<String, List<String>> blackLists = new HashMap<>();
    private final Map<String, List<EMMessage>> undelivered = new HashMap<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** Nothing to start: the accounts and messages live in this process. */
    public void init(Context context, EMOptions options) {
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Logs in (making the account on its first login); then hands over the messages that came while away. */
    public void login(String username, String password, EMCallBack callback) {
        String user = username == null ? "" : username.toLowerCase();
        int error = EMError.EM_NO_ERROR;
        List<EMMessage> arrived = null;
        synchronized (this) {
            if (user.isEmpty()) error = EMError.INVALID_USER_NAME;
            else if (password == null || password.isEmpty()) error = EMError.INVALID_PASSWORD;
            else if (currentUser != null) error = EMError.USER_ALREADY_LOGIN;
            else if (passwords.containsKey(user) && !passwords.get(user).equals(password)) error = EMError.USER_AUTHENTICATION_FAILED;
            else {
                passwords.put(user, password);
                currentUser = user;
                arrived = undelivered.remove(user);
            }
        }
        if (error != EMError.EM_NO_ERROR) {
            callback.onError(error, "login failed: " + error);
            return;
        }
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) listener.onConnected();
        if (arrived != null) chatManager.deliver(arrived);
    }

    public synchronized int logout(boolean unbindToken) {
        if (currentUser != null) for (EMConversation conversation : conversationsOf(currentUser).values()) conversation.unload();
        currentUser = null;
        return EMError.EM_NO_ERROR;
    }

    /** The user's conversations by the other user's name; none (and nothing kept) for no user. */
    synchronized Map<String, EMConversation> conversationsOf(String user) {
        if (user == null) return new LinkedHashMap<>();
        Map<String, EMConversation> all = conversations.get(user);
        if (all == null) conversations.put(user, all = new LinkedHashMap<>());
        return all;
    }

    synchronized EMConversation conversation(String user, String other) {
        Map<String, EMConversation> all = conversationsOf(user);
        EMConversation conversation = all.get(other);
        if (conversation == null) all.put(other, conversation = new EMConversation(other, EMConversation.EMConversationType.Chat));
        return conversation;
    }

    synchronized List<String> blackListOf(String user) {
        if (user == null) throw new IllegalStateException("not logged in");
        List<String> list = blackLists.get(user);
        if (list == null) blackLists.put(user, list = new ArrayList<>());
        return list;
    }

    synchronized void keepUndelivered(String user, EMMessage message) {
        List<EMMessage> list = undelivered.get(user);
        if (list == null) undelivered.put(user, list = new ArrayList<>());
        list.add(message);
    }
}
