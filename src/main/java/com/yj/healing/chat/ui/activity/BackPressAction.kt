/*
 * No-argument callback that runs the chat activity's back-press handling.
 */
package com.yj.healing.chat.ui.activity

class BackPressAction(val activity: ChatActivity) : Function0<Unit> {
    override fun invoke() {
        activity.onBackPressed()
    }
}
