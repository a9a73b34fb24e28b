package com.yj.healing.chat.ui.activity

import android.view.View
import com.hyphenate.chat.EMClient

class BlockUserClickListener(val activity: ChatActivity,val userId:String) : View.OnClickListener{
    override fun onClick(view: View?) {
        // false means the user is blacklisted without being kept as a contact; the chat closes
        // afterward.
        Thread {
            try {
                EMClient.getInstance().contactManager().addUserToBlackList(userId, false)
                activity.runOnUiThread { activity.onBackPressed() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }
}
