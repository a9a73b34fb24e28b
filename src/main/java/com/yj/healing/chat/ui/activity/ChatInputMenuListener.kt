/*
 * Input-menu listener whose only working hook is sending: the typed text goes through a background
 * blacklist check before it is sent. Text changes and emoji clicks are ignored.
 */
package com.yj.healing.chat.ui.activity

import android.view.MotionEvent
import android.view.View
import com.aimiguo.chatlibrary.bean.Emojicon
import com.aimiguo.chatlibrary.widgets.ChatInputMenu
import org.jetbrains.anko.doAsync

class ChatInputMenuListener constructor(val activity: ChatActivity) : ChatInputMenu.InputMenuListener {

    override fun onSendMessage(s: String?) {
        // null passes no exception handler to doAsync.
        doAsync(null, BlacklistFetchAction(this,s))
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun onEmojiconClick(emojicon: Emojicon?) {

    }

    override fun onViewTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        // Returns true for every touch without acting on it.
        return true
    }
}
