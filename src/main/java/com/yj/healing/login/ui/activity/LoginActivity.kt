/*
 * Login screen offering phone-plus-code login through LoginPresenter and WeChat login through
 * UtilsUmeng. The agreement tick starts selected and blocks only the WeChat path when cleared; the
 * phone path passes the tick's state to the presenter. isWeixinLogin records which path ran, so
 * that onLoggedIn can send an incomplete WeChat profile to BindLoginActivity and an incomplete
 * phone profile to the nickname or avatar screen. UMShareAPI receives activity results and is
 * released on destroy.
 */
package com.yj.healing.login.ui.activity

import android.content.Intent
import android.view.View
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.utils.ToastUtils
import com.kotlin.base.view.bindResetOnChange
import com.kotlin.base.view.enableWhen
import com.kotlin.base.view.isPhoneCorrectWhenGetVerificationCode
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.yj.healing.R
import com.yj.healing.contract.LoginContract
import com.yj.healing.login.presenter.LoginPresenter
import com.yj.healing.help.mvp.model.event.MainMCountPushEvent
import com.yj.healing.helper.UtilsUmeng
import com.yj.healing.user.ui.activity.BrowserActivity
import com.yj.healing.user.ui.activity.ChoiceHeadActivity
import com.yj.healing.user.ui.activity.NicknameActivity
import kotlinx.android.synthetic.main.act_login.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class LoginActivity : BaseMvpActivity<LoginPresenter>(), LoginContract.View, View.OnClickListener {
    /**
     * Only this request and result pair re-selects the agreement tick in onActivityResult.
     */
    companion object {
        /**
         * 用户协议
         */
        const val REQUEST_CODE_AGREEMENT = 0x02
        /**
         * 同意
         */
        const val RESULT_CODE_AGREEMENT = 0x03
    }

    /**
     * 微信登录监听器
     */
    private var wxLoginListener = LoginMessageHandler(this)

    override fun getLayoutId() = R.layout.act_login

    override fun initView() {
        act_login_btn_verification_code.setOnClickListener(this)
        act_login_btn_login.setOnClickListener(this)
        act_login_iv_check_rules.isSelected = true//默认同意协议
        act_login_iv_check_rules.setOnClickListener(this)
        act_login_tv_agree.setOnClickListener(this)
        act_login_tv_privacy_policy.setOnClickListener(this)
        act_login_tv_service_agreement.setOnClickListener(this)
        act_login_goto_tv.setOnClickListener(this)
        act_login_wx_iv.setOnClickListener(this)
        // The button stays disabled until both the phone and code fields hold text.
        act_login_btn_login.isEnabled = false
        act_login_btn_login.enableWhen(act_login_et_phone,
                { isInputValid() })
        act_login_btn_login.enableWhen(act_login_et_verification_code,
                { isInputValid() })
        act_login_btn_verification_code.bindResetOnChange(act_login_et_phone)
        act_login_btn_verification_code.setOnVerifyBtnClick(LoginVerifyButtonListener(this))
    }

    /**
     * Hands straight to the presenter; this screen's showStoredProfile does nothing with any
     * result.
     */
    fun onLoginRetry() {
        presenter.loadStoredProfile()
    }

    fun isInputValid(): Boolean {
        return act_login_et_phone.text.isNotEmpty() && act_login_et_verification_code.text.isNotEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to UMShareAPI, whatever its request code, before the agreement
        // check.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        // This only ever sets the tick; any other code pair leaves it unchanged.
        if (REQUEST_CODE_AGREEMENT == requestCode && RESULT_CODE_AGREEMENT == resultCode) {
            act_login_iv_check_rules.isSelected = true
        }
    }


    /**
     * Branches are matched by view identity.
     */
    override fun onClick(v: View) {
        when (v) {
            act_login_btn_verification_code -> {
                if (isPhoneCorrectWhenGetVerificationCode(this,
                                act_login_et_phone.text.toString())) {
                    act_login_btn_verification_code.startCountdown()
                }
            }
            // The tick and its text toggle the same selected state.
            act_login_iv_check_rules, act_login_tv_agree -> {
                act_login_iv_check_rules.isSelected = !act_login_iv_check_rules.isSelected
            }
            act_login_tv_privacy_policy -> {//《隐私政策》
                startActivity<BrowserActivity>("key_web_view_url" to
                        "https://www.app-site.example/agreement/agreement.html")
            }
            act_login_tv_service_agreement -> {//《服务协议》
                startActivity<BrowserActivity>("key_web_view_url" to
                        "https://www.app-site.example/agreement/softagreement.html")
            }
            act_login_btn_login -> {
                // Cleared here and set only on the WeChat path, so onLoggedIn can tell which
                // way the login went.
                isWeixinLogin = false
                val phone = act_login_et_phone.text.toString()
                val code = act_login_et_verification_code.text.toString()
                // Unlike the WeChat branch, no agreement check happens here. The tick's state goes
                // to the presenter as isAgreeRules, with false as the last argument.
                val isAgreeRules = act_login_iv_check_rules.isSelected
                presenter.login(phone, code, isAgreeRules, false)
            }
            act_login_goto_tv -> {
                finish()
            }
            act_login_wx_iv -> {
                // With the tick cleared, a hint is shown and the early return leaves isWeixinLogin
                // unchanged.
                if (!act_login_iv_check_rules.isSelected) {
                    ToastUtils.getInstance(this)
                            .show(R.string.login_check_agree_rules_hint)
                    return
                }
                // Set before the UtilsUmeng login starts, so onLoggedIn sees true if that login
                // completes.
                isWeixinLogin = true
                UtilsUmeng.Login(
                        this, applicationContext,
                        SHARE_MEDIA.WEIXIN, wxLoginListener
                )
            }
        }
    }

    /**
     * Starts false; only the login-button and WeChat branches write it.
     */
    private var isWeixinLogin = false

    override fun onDestroy() {
        super.onDestroy()
        // Releases UMShareAPI after the base teardown.
        UMShareAPI.get(this).release()
    }

    override fun createPresenter(): LoginPresenter {
        val loginPresenter = LoginPresenter()
        loginPresenter.mView = this
        loginPresenter.lifecycleProvider = this
        return loginPresenter
    }

    /**
     * The event is posted either way; with a complete profile the screen closes with no screen
     * opened.
     */
    override fun onLoggedIn(isProfileIncomplete: Boolean, isNicknameEmpty: Boolean) {
        // Posted before any routing, whatever the profile state.
        EventBus.getDefault().post(MainMCountPushEvent())
        // For example, an incomplete WeChat profile opens BindLoginActivity with isFirst true. An
        // incomplete phone profile with an empty nickname opens NicknameActivity, and with a
        // nickname set it opens ChoiceHeadActivity.
        if (isProfileIncomplete) {
            if (isWeixinLogin) {
                startActivity<BindLoginActivity>("isFirst" to true)
            } else {
                if (isNicknameEmpty) {
                    startActivity<NicknameActivity>("is_first_login" to true)
                } else {
                    startActivity<ChoiceHeadActivity>("is_first_login" to true)
                }
            }
        }
        finish()
    }

    /**
     * The empty body means stored-profile data sent by the presenter is ignored on this screen.
     */
    override fun showStoredProfile(isNicknameEmpty: Boolean, nickname: String, avatar: String, phone: String) {

    }

    /**
     * With swipe-back off and back presses ignored, the screen closes only through finish in the
     * goto branch or in onLoggedIn.
     */
    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun onBackPressed() {
        // Back press is ignored on this screen
    }
}
