/*
 * Each click toggles the activity's playPosition between typeSingleLoop and typeMindfulness, shows
 * a toast and swaps the cycle icon to match.
 */
package com.yj.healing.meditation.ui.activity

import android.view.View
import android.widget.ImageView
import com.kotlin.base.utils.ToastUtils
import com.yj.healing.R

internal class CycleModeClickListener(private val activity: MeditationLoveMusicActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // scheduleHide runs on every click, even when playPosition matches neither type and
        // neither branch changes anything.
        activity.scheduleHide()
        when (activity.playPosition) {
            activity.typeSingleLoop -> {
                ToastUtils.getInstance(activity).show("单曲循环")
                activity.playPosition = activity.typeMindfulness
                activity.findViewById<ImageView>(R.id.imv_love_music_cycle).setImageResource(R.mipmap.music_cycle_one)
            }
            activity.typeMindfulness -> {
                ToastUtils.getInstance(activity).show("列表循环")
                activity.playPosition = activity.typeSingleLoop
                activity.findViewById<ImageView>(R.id.imv_love_music_cycle).setImageResource(R.mipmap.music_cycle)
            }
        }
    }
}
