/*
 * Settings screen with a music switch stored in SpUtils, cache clearing, logout, account
 * cancellation and links to the notification, about, agreement and privacy pages. One onClick
 * handles every tap by comparing the clicked view with each looked-up view. Cache clearing goes
 * through startClearCache to presenter.clearCache, then waits for the showCacheSize callback to
 * show the result and hide the panel a second later. Logout clears local user data at once, while
 * cancellation waits for onAccountCancelled; both end by calling finishAll and opening
 * MainActivity.
 */
package com.yj.healing.setting.ui.activity

import android.os.Handler
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.kotlin.base.common.ActivityManager2
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.utils.SpUtils
import com.kotlin.base.view.setVisibleOrGone
import com.kotlin.base.widgets.CommonDialog
import com.kotlin.base.widgets.ComItemTextView
import com.yj.healing.R
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.main.ui.activity.MainActivity
import com.yj.healing.setting.contract.CacheContract
import com.yj.healing.setting.presenter.CachePresenter
import com.yj.healing.user.ui.activity.BrowserActivity
import com.yj.healing.widgets.NotificationItemTextView
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 设置界面
 */
class SettingActivity : BaseMvpActivity<CachePresenter>(),CacheContract.CacheView,View.OnClickListener{

    override fun getLayoutId(): Int {
        return R.layout.act_setting
    }

    /**
     * Returning false keeps the base activity's title bar, which initView restyles below.
     */
    override fun isTitleBarHidden(): Boolean {
        return false
    }

    override fun initView() {
        setStatusBarLight(true)
        // 首次进入时默认开启音乐
        if (!SpUtils.getInstance().contains("is_set_setting_music_unlock")){
            SpUtils.getInstance().putBoolean("is_set_setting_music_unlock",true)
        }

        // The key is always present after the step above, so the false default is never used; on
        // first launch true is written and read back, so the switch starts checked.
        var musicState = SpUtils.getInstance().getBoolean("is_set_setting_music_unlock", false)
        findViewById<NotificationItemTextView>(com.yj.healing.R.id.act_setting_music).setChecked(musicState)


        // musicState is a local copy captured by this listener; each tap flips it, the switch's
        // checked state and the stored flag together, so true becomes false in all three.
        findViewById<NotificationItemTextView>(com.yj.healing.R.id.act_setting_music).setOnSwitchTouchDownListener(object : NotificationItemTextView.SwitchTouchDownListener {
            override fun onSwitchTouchDown() {
                if (musicState){
                    musicState = false
                    findViewById<NotificationItemTextView>(com.yj.healing.R.id.act_setting_music).setChecked(false)
                    SpUtils.getInstance().putBoolean("is_set_setting_music_unlock",false)
                }else{
                    musicState = true
                    findViewById<NotificationItemTextView>(com.yj.healing.R.id.act_setting_music).setChecked(true)

                    SpUtils.getInstance().putBoolean("is_set_setting_music_unlock",true)

                }
            }
        })
        // Restyles the shared title bar for a light page with a white background, a black back
        // arrow and black title text; clicks on the arrow go to onClick.
        findViewById<ConstraintLayout>(com.yj.healing.R.id.bar_title_cl).setBackgroundColor(resources.getColor(R.color.white))
        findViewById<ImageView>(com.yj.healing.R.id.bar_title_iv_left).setImageResource(R.mipmap.ic_arrow_left_black)
        findViewById<TextView>(com.yj.healing.R.id.bar_title_tv_title).setText(R.string.setting)
        findViewById<TextView>(com.yj.healing.R.id.bar_title_tv_title).setTextColor(resources.getColor(R.color.fc_black1))
        findViewById<ImageView>(com.yj.healing.R.id.bar_title_iv_left).setOnClickListener(this)

        findViewById<ComItemTextView>(com.yj.healing.R.id.act_setting_tv_notification_management).setOnClickListener(this)
        findViewById<ComItemTextView>(com.yj.healing.R.id.act_setting_tv_about_yu).setOnClickListener(this)
        findViewById<ComItemTextView>(com.yj.healing.R.id.act_setting_tv_cancel_account).setOnClickListener(this)
        findViewById<ComItemTextView>(com.yj.healing.R.id.act_setting_tv_clear_cache).setOnClickListener(this)
        findViewById<Button>(com.yj.healing.R.id.act_setting_btn_withdraw_account).setOnClickListener(this)
        findViewById<TextView>(com.yj.healing.R.id.act_setting_tv_service_agreement).setOnClickListener(this)
        findViewById<TextView>(com.yj.healing.R.id.act_setting_tv_privacy_policy).setOnClickListener(this)

        // The panel's views exist only after this stub inflates, so the first inflate starts
        // clearing from here rather than from onClick.
        findViewById<ViewStub>(R.id.act_setting_viewstub_clear_cache).setOnInflateListener { stub, inflated ->
            startClearCache()
        }
    }

    /**
     * Puts the panel into its in-progress look, then asks the presenter to clear the cache; the
     * finished look comes only when showCacheSize is called.
     */
    private fun startClearCache(){
        setClearCacheState(true)
        // Dimming the logout button marks it as busy while the cache is cleared; showCacheSize
        // restores it.
        findViewById<Button>(R.id.act_setting_btn_withdraw_account).alpha = 0.2f
        presenter.clearCache(this)
    }

    /**
     * Swaps the panel between its two looks: true shows the start icon and text and hides the
     * finish pair, false does the reverse, so one pair is visible at a time.
     */
    private fun setClearCacheState(isStart:Boolean){
        setVisibleOrGone(findViewById<ImageView>(R.id.layout_clear_cache_iv_start),isStart)
        setVisibleOrGone(findViewById<TextView>(R.id.layout_clear_cache_tv_start),isStart)

        setVisibleOrGone(findViewById<ImageView>(R.id.layout_clear_cache_iv_finish),!isStart)
        setVisibleOrGone(findViewById<TextView>(R.id.layout_clear_cache_tv_finish),!isStart)
    }

    /**
     * Fills the finish text with the reported size through a format string and switches to the
     * finished look; after 1000 ms it restores the logout button's full opacity and hides the
     * panel.
     */
    override fun showCacheSize(cacheSize: String) {
        findViewById<TextView>(R.id.layout_clear_cache_tv_finish).text = getString(R.string.setting_clear_cache_finish,cacheSize)
        setClearCacheState(false)

        // INVISIBLE keeps the panel's space in the layout; a later clear-cache tap sets it VISIBLE
        // again in onClick's catch branch.
        Handler().postDelayed({
            findViewById<Button>(R.id.act_setting_btn_withdraw_account).alpha = 1f
            findViewById<ConstraintLayout>(R.id.layout_clear_cache_cl).visibility =View.INVISIBLE
        },1000)
    }

    override fun createPresenter(): CachePresenter {
        return CachePresenter().apply {
            setView(this@SettingActivity)
            setLifecycleProvider(this@SettingActivity)
        }
    }


    /**
     * when(v) compares v against each freshly looked-up view, so a branch matches only that exact
     * instance; a view not listed here does nothing.
     */
    override fun onClick(v: View) {
        when(v){
            findViewById<ImageView>(com.yj.healing.R.id.bar_title_iv_left)->{
                onBackPressed()
            }
            findViewById<ComItemTextView>(R.id.act_setting_tv_notification_management)->{
                AnkoInternals.internalStartActivity(this, NotificationActivity::class.java, arrayOf())
            }
            findViewById<ComItemTextView>(R.id.act_setting_tv_about_yu)->{
                AnkoInternals.internalStartActivity(this, AboutActivity::class.java, arrayOf())
            }
            findViewById<ComItemTextView>(R.id.act_setting_tv_cancel_account)->{
                showCancelAccountDialog()
            }
            findViewById<ComItemTextView>(R.id.act_setting_tv_clear_cache)->{
                // The first tap inflates the stub, and its inflate listener starts clearing. An
                // inflated ViewStub leaves the view tree, so on later taps the lookup finds
                // nothing, the call throws, and the catch branch reuses the panel.
                try {
                    findViewById<ViewStub>(R.id.act_setting_viewstub_clear_cache).inflate()
                }catch (e:Exception){
                    // 布局已加载过时直接显示并重新计算
                    findViewById<ConstraintLayout>(R.id.layout_clear_cache_cl).visibility = View.VISIBLE

                    startClearCache()
                }
            }

            findViewById<Button>(com.yj.healing.R.id.act_setting_btn_withdraw_account)->{
                // 1、退出登录：清空用户信息，删除本地记录
                UserPrefsHelper.putUserInfo(null)
                // These same four keys are removed in onAccountCancelled; the two clean-ups stay
                // matched only if both are edited together.
                SpUtils.getInstance().remove("meditation_record_music_bean")
                SpUtils.getInstance().remove("mindfulness_record_music_bean")
                SpUtils.getInstance().remove("save_noise_cache")
                SpUtils.getInstance().remove("music_type_start")

                // 2、登出环信 ,清空环信信息
                UserPrefsHelper.setUserIdAndEmClientStatus()

                // 3、退出登录：结束应用内所有页面，跳转到主页
                ActivityManager2.getInstance().finishAll()
                // Logout and cancellation both end here: every page is finished first, and then
                // the main page is opened.
                AnkoInternals.internalStartActivity(this, MainActivity::class.java, arrayOf())


            }

            // Both agreement rows open BrowserActivity with the page address passed under
            // key_web_view_url.
            findViewById<TextView>(com.yj.healing.R.id.act_setting_tv_service_agreement)->{
                //用户服务协议
                AnkoInternals.internalStartActivity(this, BrowserActivity::class.java, arrayOf(Pair("key_web_view_url", "https://www.app-host.example/agreement/softagreement.html")))
            }

            findViewById<TextView>(com.yj.healing.R.id.act_setting_tv_privacy_policy)->{
                //隐私政策
                AnkoInternals.internalStartActivity(this, BrowserActivity::class.java, arrayOf(Pair("key_web_view_url", "https://www.app-host.example/agreement/agreement.html")))

            }
        }
    }

    /**
     * Confirmation dialog for cancelling the account; the negative button's listener does nothing
     * of its own.
     */
    private fun showCancelAccountDialog(){
        CommonDialog.Builder(this)
            .setTitle(R.string.setting_cancel_account_title)
            .setMessage(R.string.setting_cancel_account_msg)
            .setPositiveButton(R.string.setting_sure, View.OnClickListener {
                // The positive button calls presenter.cancelAccount; the local cleanup only runs when
                // onAccountCancelled comes back.
                presenter.cancelAccount(this)
            })
            .setNegativeButton(R.string.setting_think_again,View.OnClickListener {  })
            .create()
            .show()
    }

    /**
     * Runs once the cancelAccount result comes back; it repeats the local clean-up from logout but
     * does not call setUserIdAndEmClientStatus.
     */
    override fun onAccountCancelled(){
        // 1、清空用户信息，删除本地记录
        UserPrefsHelper.putUserInfo(null)
        SpUtils.getInstance().remove("meditation_record_music_bean")
        SpUtils.getInstance().remove("mindfulness_record_music_bean")
        SpUtils.getInstance().remove("save_noise_cache")
        SpUtils.getInstance().remove("music_type_start")

        // 2、结束应用内所有页面，跳转到主页
        ActivityManager2.getInstance().finishAll()
        AnkoInternals.internalStartActivity(this, MainActivity::class.java, arrayOf())
    }
}
