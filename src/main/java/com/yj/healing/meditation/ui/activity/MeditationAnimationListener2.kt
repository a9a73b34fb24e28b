/*
 * Hides the music panel once its animation ends and keeps the activity's musicLayVisible flag in
 * step with it. Start and repeat events are ignored.
 */
package com.yj.healing.meditation.ui.activity

import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R

class MeditationAnimationListener2(val activity: MeditationActivity) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        // The flag is cleared before the view is set to gone, so both agree once this callback
        // finishes.
        activity.musicLayVisible =false
        val musicLay = activity.findViewById<ConstraintLayout>(R.id.meditation_lay_music)
        musicLay.setVisibleOrGone(false)
    }

    override fun onAnimationStart(animation: Animation?) {

    }
}
