/*
 * Gives EMMessageListener an empty onMessageReceived; SimpleMessageListener adds nothing, so it
 * inherits this no-op body.
 */
package com.aimiguo.chatlibrary.listener;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * 环信消息监听的空实现，子类只重写需要的回调
 */
public class MessageListenerAdapter implements EMMessageListener {

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
    }
}
