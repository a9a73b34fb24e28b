/*
 * Touch handler that hides the soft keyboard and the input menu's extended panel whenever the
 * watched view is touched.
 */
package com.yj.healing.chat.ui.activity

import android.view.MotionEvent
import android.view.View
import com.aimiguo.chatlibrary.widgets.ChatInputMenu
import com.yj.healing.R

class ChatTouchListener  (val activity: ChatActivity): View.OnTouchListener{
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        ChatActivity.hideKeyboard(activity)
        activity.findViewById<ChatInputMenu>(R.id.act_chat_input_menu).hideExtendMenu()
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false
    }

}
