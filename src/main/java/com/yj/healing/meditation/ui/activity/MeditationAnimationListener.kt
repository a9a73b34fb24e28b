package com.yj.healing.meditation.ui.activity

import android.view.animation.Animation

/**
 * Marks the music list as shown (musicLayVisible) once its show animation ends.
 */
class MeditationAnimationListener(val activity: MeditationActivity) :
    Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        activity.musicLayVisible = true
    }

    /**
     * Start and repeat need no action.
     */
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

}
