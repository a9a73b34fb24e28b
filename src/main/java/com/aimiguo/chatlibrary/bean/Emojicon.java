/*
 * Wraps one emoji string; ChatInputMenu builds one per grid tap and hands it to its listener.
 */
package com.aimiguo.chatlibrary.bean;

/**
 * 表情，emojiText 为插入输入框的文字
 */
public class Emojicon {

    private final String emojiText;

    public Emojicon(String emojiText) {
        this.emojiText = emojiText;
    }

    public String getEmojiText() {
        return emojiText;
    }
}
