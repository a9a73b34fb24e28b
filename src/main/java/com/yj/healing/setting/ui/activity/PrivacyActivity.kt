/*
 * Shows the privacy policy and lets the user accept or decline it. initData has the presenter load
 * the text, and the text arrives through showPrivacyText into the content view. Accepting returns
 * result code 3 to the caller and finishes. Declining calls ActivityManager2's exit. The title bar
 * arrow only goes back.
 */
package com.yj.healing.setting.ui.activity

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.kotlin.base.common.ActivityManager2
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.view.bindClickAction
import com.yj.healing.R
import com.yj.healing.setting.contract.PrivacyContract
import com.yj.healing.setting.presenter.PrivacyPresenter

/**
 * 隐私政策界面
 */
class PrivacyActivity : BaseMvpActivity<PrivacyPresenter>(),PrivacyContract.PrivacyView{

    override fun getLayoutId(): Int {
        return R.layout.act_privacy
    }

    override fun initView() {
        findViewById<TextView>(com.yj.healing.R.id.bar_title_tv_title).text = getString(R.string.setting_platform_convention)
        bindClickAction(findViewById<ImageView>(R.id.bar_title_iv_left)){
            onBackPressed()
        }

        bindClickAction(findViewById<Button>(R.id.act_privacy_btn_agree_rules)){
            // Only the accept path sets code 3; leaving by back keeps the default cancelled
            // result, so the caller can tell the two apart.
            setResult(3)
            finish()
        }

        bindClickAction(findViewById<Button>(R.id.act_privacy_btn_not_agree_rules)){
            ActivityManager2.getInstance().exit()
        }
    }

    override fun initData() {
        presenter.loadPrivacy(this)
    }

    override fun showPrivacyText(privacyContent: String) {
        findViewById<TextView>(com.yj.healing.R.id.act_privacy_tv_content).text = privacyContent
    }

    override fun createPresenter(): PrivacyPresenter {
        return PrivacyPresenter().apply {
            setView(this@PrivacyActivity)
            setLifecycleProvider(this@PrivacyActivity)
        }
    }

}
