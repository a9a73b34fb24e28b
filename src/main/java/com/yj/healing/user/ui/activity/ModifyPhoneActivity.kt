/*
 * Lets the user change their phone number by entering a new number, requesting a verification code
 * and saving. The save button is enabled only while both the phone and code fields contain text.
 * Tapping the code button starts a countdown once the number passes the phone check, while the
 * callback given to setOnVerifyBtnClick asks the presenter to send the code. When the presenter
 * reports success through onPhoneChanged, the new number is posted on EventBus, stored in
 * preferences, and the screen closes.
 */
package com.yj.healing.user.ui.activity

import android.view.View
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.utils.StatusBarUtils
import com.kotlin.base.view.bindResetOnChange
import com.kotlin.base.view.enableWhen
import com.kotlin.base.view.isPhoneCorrectWhenGetVerificationCode
import com.yj.healing.R
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.user.contract.PhoneBindContract
import com.yj.healing.user.mvp.model.event.PhoneChangedEvent
import com.yj.healing.user.mvp.presenter.PhoneBindPresenter
import kotlinx.android.synthetic.main.act_modify_phone.*
import org.greenrobot.eventbus.EventBus

class ModifyPhoneActivity : BaseMvpActivity<PhoneBindPresenter>(), PhoneBindContract.View, View.OnClickListener {

    //手机号和验证码都已输入
    private fun isFormReady(): Boolean {
        // Any character counts as input here, including a single space.
        return act_modify_phone_et_phone.getText().isNotEmpty()
                && act_modify_phone_et_code.getText().isNotEmpty()
    }

    override fun getLayoutId(): Int = R.layout.act_modify_phone

    /**
     * The presenter gets this activity as both view and lifecycle provider, so its results come
     * back through PhoneBindContract.View callbacks such as onPhoneChanged.
     */
    override fun createPresenter() = PhoneBindPresenter().apply {
        view = this@ModifyPhoneActivity
        lifecycleProvider = this@ModifyPhoneActivity
    }

    override fun getStatusBarView(): View? {
        // The title bar is pushed down by the status bar height so its content sits below the
        // status bar, and the background image is returned as the view placed behind it.
        bar_title_cl.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        return act_modify_phone_iv_bg
    }

    override fun initView() {
        bar_title_iv_left.setOnClickListener(this)
        bar_title_tv_title.setText(getString(R.string.user_modify_phone_num))

        act_modify_phone_btn_verification_code.setOnClickListener(this)
        // The button starts disabled, and only the enableWhen checks below turn it on.
        act_modify_phone_btn_save.isEnabled = false
        act_modify_phone_btn_save.setOnClickListener(this)

        //当输入框输入不为空的时候，保存按钮可以点击
        act_modify_phone_btn_save.enableWhen(act_modify_phone_et_phone) {
            // Each watcher rechecks the whole form, so editing either field updates the button;
            // with only one watcher, the button would go stale when the other field changed.
            isFormReady()
        }

        act_modify_phone_btn_save.enableWhen(act_modify_phone_et_code) {
            isFormReady()
        }

        //当输入框变化的时候，需要重置按钮状态（需要先输入手机号码）
        act_modify_phone_btn_verification_code.bindResetOnChange(act_modify_phone_et_phone)

        act_modify_phone_btn_verification_code.setOnVerifyBtnClick {
            // The number is read from the field when the callback fires.
            presenter.sendCode(act_modify_phone_et_phone.getText().toString())
        }
    }

    override fun onPhoneChanged() {
        //保存成功，post事件
        val newPhone = act_modify_phone_et_phone.getText().toString()
        // Other screens learn the new number through EventBus, and preferences are updated so
        // later reads see it.
        EventBus.getDefault().post(PhoneChangedEvent(newPhone))
        UserPrefsHelper.setUserPhone(newPhone)
        showMessage(R.string.save_success)
        finish()
    }

    override fun onClick(v: View) {
        // The clicked view is matched against the layout's views by equality.
        when (v) {
            bar_title_iv_left -> {
                onBackPressed()
            }
            act_modify_phone_btn_verification_code -> {
                // If the number fails the check, the countdown does not start.
                if (isPhoneCorrectWhenGetVerificationCode(act_modify_phone_et_phone.getText().toString()))
                    act_modify_phone_btn_verification_code.startCountdown()
            }
            act_modify_phone_btn_save -> {
                // The result of the save comes back through onPhoneChanged.
                presenter.changePhone(act_modify_phone_et_phone.getText().toString(),
                        act_modify_phone_et_code.getText().toString())
            }
        }
    }

}
