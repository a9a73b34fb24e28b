/*
 * Helpers for Hyphenate messages: a pass-through to ConversationTypeUtils, and the text that
 * ChatMessageAdapter puts into each message bubble.
 */
package com.aimiguo.chatlibrary.utils;

import android.content.Context;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class CommonUtils {

    public static EMConversation.EMConversationType getConversationType(int chatType) {
        return ConversationTypeUtils.getConversationType(chatType);
    }

    /**
     * 消息的显示文字：文本消息为其内容，其他类型为空
     */
    public static String getEMMessageContent(Context context, EMMessage message) {
        // A null message and any body other than EMTextMessageBody both yield an empty string,
        // never null.
        if (message != null && message.getBody() instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        }
        return "";
    }
}
