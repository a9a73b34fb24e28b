/*
 * Maps the app's int chat type to the conversation type that EMClient needs when opening a
 * conversation.
 */
package com.aimiguo.chatlibrary.utils;

import com.hyphenate.chat.EMConversation;

public class ConversationTypeUtils {

    /**
     * 聊天类型对应的会话类型：1 单聊，2 群聊，其他 聊天室
     */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == 1) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == 2) {
            return EMConversation.EMConversationType.GroupChat;
        } else {
            // Every other value, including 0 and negatives, falls here; for example, 3 gives
            // ChatRoom.
            return EMConversation.EMConversationType.ChatRoom;
        }
    }
}
