/*
 * Click handler that adds the given user to the chat blacklist on a background thread, then leaves
 * the chat on the UI thread.
 */
package com.yj.healing.chat.ui.activity

import android.view.View
import com.hyphenate.chat.EMClient
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class BlockUserClickListener(val activity: ChatActivity,val userId:String) : View.OnClickListener{
    override fun onClick(view: View?) {
        activity.doAsync {
            EMClient.getInstance().contactManager().addUserToBlackList(userId, false)
            // it is the activity, the receiver of doAsync.
            uiThread { it.onBackPressed() }
        }
    }
}
