/*
 * Handles the decline button of the phone-binding dialog: continues the post-login flow on the
 * owning activity, then closes it.
 */
package com.yj.healing.login.ui.activity

import android.view.View

class BindPhoneCancelListener(private val dialogAction: BindPhoneDialogAction) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialogAction.activity.proceedAfterLogin()
        dialogAction.activity.finish()
    }
}
