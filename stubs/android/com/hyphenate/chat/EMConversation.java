// Stand-in for the Hyphenate (Easemob) chat SDK, whose native libraries do not load off a phone and whose server cannot
// be had here: an in-process replacement that keeps every user's conversations and messages on this machine.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * One user's chat with another user, oldest message first. Held in memory (getAllMessages) are the newest
 * messages since the user's last logout and those loaded back from the store with loadMoreMsgFromDB.
 */
public class EMConversation {

    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();
    private int loaded;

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
        if (!messages.contains(message)) { messages.add(message); loaded++; }
    }

    /** On logout: only the latest message stays in memory. */
    synchronized void unload() {
        loaded = Math.min(loaded, 1);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages.subList(messages.size() - loaded, messages.size()));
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
        int start = Math.max(0, end - pageSize);
        loaded = Math.max(loaded, messages.size() - start);
        return new ArrayList<>(messages.subList(start, end));
    }

    /** Up to maxCount messages sent between the two times, the whole store searched. */
    public synchronized List<EMMessage> searchMsgFromDB(long startTimeStamp, long endTimeStamp, int maxCount) {
        List<EMMessage> found = new ArrayList<>();
        for (EMMessage message : messages) {
            if (found.size() < maxCount && message.getMsgTime() >= startTimeStamp && message.getMsgTime() <= endTimeStamp) found.add(message);
        }
        return found;
    }

    public synchronized void clearAllMessages() {
        messages.clear();
        loaded = 0;
    }
}
