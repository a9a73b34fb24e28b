package com.yj.healing.meditation.ui.activity

import android.view.animation.Animation

/**
 * Marks the activity's animation as finished so code reading isAnimationEnd can proceed.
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
