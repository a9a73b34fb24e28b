/*
 * Brings the chat's limit hints and send button in line with the message adapter's limit state.
 */
package com.yj.healing.chat.ui.activity

import android.widget.TextView
import com.aimiguo.chatlibrary.widgets.ChatInputMenu
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R

class HintViewUpdater(val activity: ChatActivity) : Runnable {
    override fun run() {
        // When the limit is reached, the footer hint shows and sending is disabled; otherwise
        // sending is enabled and the footer is hidden.
        if (ChatActivity.getMessageAdapter(activity).isSendLimitReached()) {
            val hintFooter =
                activity.findViewById<TextView>(R.id.act_chat_tv_hint_footer)
            hintFooter.setVisibleOrGone(true)

            activity.findViewById<ChatInputMenu>(R.id.act_chat_input_menu)
                .setTvSendEnable(false)

        } else {

            activity.findViewById<ChatInputMenu>(R.id.act_chat_input_menu)
                .setTvSendEnable(true)

            val hintFooter =
                activity.findViewById<TextView>(R.id.act_chat_tv_hint_footer)
            hintFooter.setVisibleOrGone(false)
        }
        // The top hint does not depend on the branch above: it shows whenever messages are limited
        // at all. For example, limited but not yet reached gives a visible top hint, a hidden
        // footer and an enabled send button.
        val hintTopView =
            activity.findViewById<TextView>(R.id.act_chat_tv_num_limit_hint)
        hintTopView.setVisibleOrGone(!ChatActivity.getMessageAdapter(activity).isUnlimited())
    }
}
