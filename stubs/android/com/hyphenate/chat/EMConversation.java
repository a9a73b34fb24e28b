// Stand-in for the Hyphenate (Easemob) chat SDK, whose native libraries do not load off a phone and whose server cannot
// be had here: an in-process replacement that keeps every user's conversations and messages on this machine.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** One user's chat with another user, oldest message first. */
public class EMConversation {

    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    synchronized void appendMessage(EMMessage message) {
        if (!messages.contains(message)) messages.add(message);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) if (message.isUnread()) count++;
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) message.setUnread(false);
    }

    public synchronized void markMessageAsRead(String msgId) {
        for (EMMessage message : messages) if (message.getMsgId().equals(msgId)) message.setUnread(false);
    }

    /** Up to pageSize messages older than the given one (the newest ones when no id is given). */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        if (startMsgId != null && !startMsgId.isEmpty()) {
            end = 0;
            while (end < messages.size() && !messages.get(end).getMsgId().equals(startMsgId)) end++;
            if (end == messages.size()) return new ArrayList<>();
        }
        return new ArrayList<>(messages.subList(Math.max(0, end - pageSize), end));
    }

    public synchronized void clearAllMessages() {
        messages.clear();
    }
}
