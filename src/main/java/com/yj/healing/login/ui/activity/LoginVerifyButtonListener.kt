package com.yj.healing.login.ui.activity

import android.widget.EditText
import com.kotlin.base.widgets.VerifyButton
import com.yj.healing.R

/**
 * Reads the login screen's phone field and passes the raw text, possibly empty, to sendCode.
 */
class LoginVerifyButtonListener(private val activity: LoginActivity) : VerifyButton.OnVerifyClickListener {
    override fun onVerifyClick() {
        val et: EditText = activity.findViewById(R.id.act_login_et_phone)
        val phone = et.text.toString()
        activity.presenter.sendCode(phone)
    }
}
