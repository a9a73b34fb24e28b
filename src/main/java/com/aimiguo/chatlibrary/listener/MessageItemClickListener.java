package com.aimiguo.chatlibrary.listener;

import com.hyphenate.chat.EMMessage;

/**
 * 聊天列表中消息条目的点击事件
 */
public interface MessageItemClickListener {

    /** 点击头像，openId 为该条消息发送者 */
    void onAvatarClick(String openId);

    void onAvatarLongClick(String openId);

    /** 显示到一条正在发送中的消息 */
    void onMessageInProgress(EMMessage message);

    /** 返回 true 表示已处理 */
    boolean onBubbleClick(EMMessage message);

    /** 点击发送失败的重发图标，返回 true 表示已处理 */
    boolean onResendClick(EMMessage message);

    void onBubbleLongClick(EMMessage message);
}
