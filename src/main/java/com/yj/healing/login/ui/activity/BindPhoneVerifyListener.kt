package com.yj.healing.login.ui.activity

import android.widget.EditText
import com.kotlin.base.widgets.VerifyButton
import com.yj.healing.R

/**
 * Reads the phone field of the bind-login screen and hands the raw text to the presenter's
 * send-code request (sendCode).
 */
class BindPhoneVerifyListener(private val activity: BindLoginActivity) : VerifyButton.OnVerifyClickListener {
    override fun onVerifyClick() {
        val et: EditText = activity.findViewById(R.id.act_bind_login_et_phone)
        val phone = et.text.toString()
        activity.presenter.sendCode(phone)
    }
}
