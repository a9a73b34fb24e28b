/*
 * Passes the int chat type to ConversationTypeUtils and returns its conversation type unchanged.
 */
package com.aimiguo.chatlibrary.utils;

import com.hyphenate.chat.EMConversation;

public class ChatUtils {

    public static EMConversation.EMConversationType getConversationType(int chatType) {
        return ConversationTypeUtils.getConversationType(chatType);
    }
}
