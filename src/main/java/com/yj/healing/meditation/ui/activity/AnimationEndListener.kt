/*
 * Sets the activity's listVisible flag once the animation finishes; the start and repeat callbacks
 * do nothing.
 */
package com.yj.healing.meditation.ui.activity

import android.view.animation.Animation

class AnimationEndListener(private val activity: MeditationLoveMusicActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {
        activity.listVisible = true
    }
}
