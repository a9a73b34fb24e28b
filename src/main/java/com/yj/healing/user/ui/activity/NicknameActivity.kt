/*
 * Lets the user set a nickname, either as a first-login step or to edit an existing one. The
 * is_first_login intent extra picks the mode. In first-login mode, the title bar is hidden, going
 * back is blocked, the field starts blank and the button starts disabled. Otherwise, the stored
 * nickname is prefilled and the button reads save. Clicking the button sends the nickname through
 * the presenter. setLoading then handles the outcome: true moves on to ChoiceHeadActivity or posts
 * a NicknameChangedEvent and closes, and false shows a toast.
 */
package com.yj.healing.user.ui.activity

import android.os.Bundle
import android.view.View
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.utils.StatusBarUtils
import com.kotlin.base.utils.ToastUtils
import com.kotlin.base.view.bindClickAction
import com.kotlin.base.view.enableWhen
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.user.contract.UserCommonContract
import com.yj.healing.user.mvp.model.event.NicknameChangedEvent
import com.yj.healing.user.mvp.presenter.NicknamePresenter
import kotlinx.android.synthetic.main.act_nickname.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class NicknameActivity : BaseMvpActivity<NicknamePresenter>(), UserCommonContract.CommonView {
    /**
     * Filled from the intent in onCreate before the base class setup runs.
     */
    private var isFirstLogin = false

    override fun getLayoutId(): Int {
        return R.layout.act_nickname
    }

    /**
     * Together with the onBackPressed override, this keeps first-login users from leaving this
     * step by going back.
     */
    override fun isBackEnabled(): Boolean {
        return !isFirstLogin
    }

    override fun createPresenter(): NicknamePresenter = NicknamePresenter().apply {
        view = this@NicknameActivity
        lifecycleProvider = this@NicknameActivity
    }

    override fun getStatusBarView(): View? = bar_title_cl

    override fun initView() {
        //初始化  头部
        act_nickname_iv_top_bg.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        // The title bar, which holds the back button, is shown only when editing.
        bar_title_cl.setVisibleOrGone(!isFirstLogin)
        bar_title_tv_title.setText(R.string.user_update_nickname)

        //返回按钮
        bar_title_iv_left.bindClickAction { onBackPressed() }

        //初始化内容
        if (!isFirstLogin) {
            act_nickname_et_value.setText(UserPrefsHelper.getUserNickname())
        }

        if (isFirstLogin) {
            // Only first-login mode disables the button up front; in both modes, enableWhen then
            // ties it to the field having text.
            act_nickname_btn_next.isEnabled = false
        } else {
            act_nickname_btn_next.setText(getString(R.string.save))
        }
        act_nickname_btn_next.enableWhen(
                act_nickname_et_value) { act_nickname_et_value.getText().toString().isNotEmpty() }

        //下一步
        act_nickname_btn_next.bindClickAction {
            val nickname = act_nickname_et_value.getText().toString()
            // Force-unwrapping the stored user id throws if no id has been saved.
            presenter.updateUserInfo(UserPrefsHelper.getUserId()!!, nickname, null, null, "3", null, null)
        }
    }

    override fun setLoading(pullToRefresh: Boolean) {
        // Here the flag chooses the outcome: true continues the flow, and false shows the hint
        // toast and leaves the screen open.
        if (pullToRefresh){
            if (isFirstLogin) {
                // The first-login flag is passed on, so the next step also runs in first-login
                // mode.
                startActivity<ChoiceHeadActivity>("is_first_login" to true)
                finish()
            } else {
                val newNickname = act_nickname_et_value.getText().toString()
                // The event is posted sticky, so a subscriber that registers later still receives
                // the latest nickname.
                EventBus.getDefault().postSticky(NicknameChangedEvent(newNickname))
                finish()
            }
        }else{
            ToastUtils.getInstance(this).show(R.string.user_nickname_same_hint)
        }
    }

    override fun onBackPressed() {
        // In first-login mode, the back press is swallowed and nothing happens.
        if (!isFirstLogin) {
            super.onBackPressed();
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before super.onCreate so the flag is already set when the base class's
        // creation and the view setup read it.
        isFirstLogin = intent.getBooleanExtra("is_first_login", false)
        super.onCreate(savedInstanceState)
    }

}
