/*
 * Immutable event holding one type string, set in the constructor and only read afterwards.
 */
package com.aimiguo.chatlibrary.event;

/**
 * 收到新消息的事件，type：1 小鱼通知，2 私信，3 帮助回复
 */
public class MsgReceivedEvent {

    private final String type;

    public MsgReceivedEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
