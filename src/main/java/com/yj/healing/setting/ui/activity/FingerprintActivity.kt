/*
 * Sets up the fingerprint-unlock settings screen. initViews styles a white title bar with a back
 * arrow, sets the switch from the saved unlock flag, and hands touches on the switch to
 * FingerprintSwitchTouchListener.
 */
package com.yj.healing.setting.ui.activity

import com.kotlin.base.ext.widngClick
import com.kotlin.base.ui.activity.BaseActivity
import com.kotlin.base.utils.PrefsUtils
import com.yj.healing.R
import kotlinx.android.synthetic.main.act_fingerprint.*

/*
 * 指纹解锁界面
 */
class FingerprintActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.act_fingerprint

    override fun isFullScreen(): Boolean = false

    override fun initViews() {
        // Dark status-bar icons keep them visible against the white title bar set below.
        setStatusBarDarkFont(true)
        //标题栏
        bar_title_cl.setBackgroundColor(resources.getColor(R.color.white))
        bar_title_iv_left.setImageResource(R.mipmap.ic_arrow_left_black)
        bar_title_tv_title.setText(R.string.setting_unlocking_fingerprint)
        bar_title_tv_title.setTextColor(resources.getColor(R.color.fc_black1))
        bar_title_iv_left.widngClick(BackClickListener(this))

        // If the key was never stored, this returns false, so the switch starts unchecked.
        val isSetFingerprintUnlock = PrefsUtils.getInstance().getBoolean("is_set_fingerprint_unlock", false)
        act_fingerprint_switch.setChecked(isSetFingerprintUnlock)

        // This is a touch listener rather than a check-change listener, so the setChecked call
        // above triggers no handler.
        act_fingerprint_switch.setOnTouchListener(FingerprintSwitchTouchListener(this))
    }

}
