package com.aimiguo.chatlibrary.listener;

/**
 * 只关心收到消息的监听
 */
public class SimpleMessageListener extends MessageListenerAdapter {
}
