/*
 * When invoked, builds and shows the phone-binding prompt. Declining runs BindPhoneCancelListener
 * to continue and close the activity, while the confirm button's NoOpClickListener adds no action
 * of its own.
 */
package com.yj.healing.login.ui.activity

import com.kotlin.base.widgets.CommonDialog
import com.yj.healing.R

class BindPhoneDialogAction(val activity: BindLoginActivity) : () -> Unit {
    override fun invoke() {
        CommonDialog.Builder(activity).setTitle("安全验证")
            .setMessage("为了确保你的账号安全，请立即绑定手机号哦")
            .setNegativeButton(R.string.no_bind_phone, BindPhoneCancelListener(this))
            .setPositiveButton(R.string.bind_phone, NoOpClickListener)
            .create().show()
    }
}
