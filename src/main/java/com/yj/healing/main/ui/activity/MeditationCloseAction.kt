/*
 * Function object that closes the home meditation panel. It records an analytics event, sets the
 * panel layout gone and then tells MainActivity the panel was closed, in that order.
 */
package com.yj.healing.main.ui.activity

import androidx.constraintlayout.widget.ConstraintLayout
import com.kotlin.base.view.setVisibleOrGone
import com.umeng.analytics.MobclickAgent
import com.yj.healing.R

internal class MeditationCloseAction(private val mainActivity: MainActivity) : () -> Unit {
    override fun invoke() {
        hideMeditationPanel()
    }

    fun hideMeditationPanel() {
        MobclickAgent.onEvent(mainActivity, "event_btn_index_close")
        val layMeditationContent = mainActivity.findViewById<ConstraintLayout>(R.id.lay_meditation_content)
        setVisibleOrGone(layMeditationContent, false)
        MainActivity.onMeditationClosed(mainActivity)
    }
}
