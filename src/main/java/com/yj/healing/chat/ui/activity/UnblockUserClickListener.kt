/*
 * Click handler that removes the open chat's openId from the blacklist on a background thread.
 */
package com.yj.healing.chat.ui.activity

import android.view.View
import com.hyphenate.chat.EMClient
import org.jetbrains.anko.doAsync

class UnblockUserClickListener( val activity: ChatActivity) : View.OnClickListener{
    override fun onClick(view: View?) {
        // The openId is read on the click thread before the background task starts, and nothing
        // updates the UI after the removal.
        val openId = ChatActivity.getOpenId(activity)
        doAsync {
            EMClient.getInstance().contactManager().removeUserFromBlackList(openId)
        }
    }
}
