/*
 * Handles the phone-binding step after login: the user enters a phone number and verification
 * code, and the two are sent to PhoneBindPresenter.changePhone. The login button stays usable only
 * while both fields are non-empty. The code button starts its countdown only when the phone passes
 * isPhoneCorrectWhenGetVerificationCode. When the presenter calls back onPhoneChanged, the entered
 * phone is saved to UserPrefsHelper and proceedAfterLogin may open the next screen before this one
 * closes.
 */
package com.yj.healing.login.ui.activity

import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.view.bindClick
import com.kotlin.base.view.bindClickAction
import com.kotlin.base.view.bindResetOnChange
import com.kotlin.base.view.enableWhen
import com.kotlin.base.view.isPhoneCorrectWhenGetVerificationCode
import com.yj.healing.R
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.main.ui.activity.MainActivity
import com.yj.healing.user.contract.PhoneBindContract
import com.yj.healing.user.mvp.presenter.PhoneBindPresenter
import com.yj.healing.user.ui.activity.ChoiceHeadActivity
import com.yj.healing.user.ui.activity.NicknameActivity
import kotlinx.android.synthetic.main.activity_bind_login.*
import org.jetbrains.anko.startActivity

/**
 * 绑定登录
 */
class BindLoginActivity : BaseMvpActivity<PhoneBindPresenter>(), PhoneBindContract.View {

    override fun getLayoutId() = R.layout.activity_bind_login

    /**
     * Saves the text currently in the phone field, not a value returned by the presenter, then
     * routes onward and closes this screen.
     */
    override fun onPhoneChanged() {
        UserPrefsHelper.userPhone = act_bind_login_et_phone.text.toString()
        proceedAfterLogin()
        finish()
    }

    /**
     * Both mView and lifecycleProvider are set before the presenter is returned, so it has its
     * view and lifecycle when first used.
     */
    override fun createPresenter(): PhoneBindPresenter {
        val bindPresenter = PhoneBindPresenter()
        bindPresenter.mView = this
        bindPresenter.lifecycleProvider = this
        return bindPresenter
    }

    override fun initView() {
        super.initView()
        // Starts disabled, so the button can't be pressed before either enableWhen check has run.
        act_bind_login_btn_login.isEnabled = false
        // The same predicate is attached to both fields, so an edit to either one re-checks both.
        act_bind_login_btn_login.enableWhen(act_bind_login_et_phone,
                { isInputValid() })
        act_bind_login_btn_login.enableWhen(act_bind_login_et_verification_code,
                { isInputValid() })
        act_bind_login_btn_login.bindClickAction {
            presenter.changePhone(act_bind_login_et_phone.text.toString(),
                    act_bind_login_et_verification_code.text.toString())
        }
        act_bind_login_btn_verification_code.bindClickAction {
            if (isPhoneCorrectWhenGetVerificationCode(this@BindLoginActivity, act_bind_login_et_phone.text.toString())) {
                act_bind_login_btn_verification_code.startCountdown()
            }
        }
        act_bind_login_btn_verification_code.bindResetOnChange(act_bind_login_et_phone)
        act_bind_login_btn_verification_code.setOnVerifyBtnClick(BindPhoneVerifyListener(this))
        act_bind_login_goto_tv.bindClick(BindPhoneDialogAction(this))
    }

    /**
     * Checks only length, not format: a phone of "1" and a code of "a" would pass.
     */
    private fun isInputValid(): Boolean {
        return act_bind_login_et_phone.text.isNotEmpty() && act_bind_login_et_verification_code.text.isNotEmpty()
    }

    /**
     * Does nothing unless the screen was launched with isFirst set to true. When both nickname and
     * avatar are missing, the nickname screen wins. Only a missing avatar opens
     * ChoiceHeadActivity, and a complete profile opens MainActivity. Null and empty values count
     * alike.
     */
    fun proceedAfterLogin() {
        // A missing extra defaults to false, so an ordinary launch only saves the phone and
        // closes.
        if (intent.getBooleanExtra("isFirst", false)) {
            val nameEmpty = UserPrefsHelper.userNickname.isNullOrEmpty()
            val avatarEmpty = UserPrefsHelper.userAvatar.isNullOrEmpty()
            if (nameEmpty || avatarEmpty) {
                if (nameEmpty) {
                    startActivity<NicknameActivity>("is_first_login" to true)
                } else {
                    startActivity<ChoiceHeadActivity>("is_first_login" to true)
                }
            } else {
                startActivity<MainActivity>()
            }
        }
    }
}
