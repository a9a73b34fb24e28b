/*
 * Scale animation helper for the meditation screens; a null view returns at once without
 * animating.
 */
package com.yj.healing.helper

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.widget.ImageView

object MeditationAnimationUtils {

    /**
     * Pulses the music list button twice to point the user at it.
     */
    fun musicTipAnimation(view: ImageView?, context: Context) {
        if (view == null) return
        // Keyframes 1, 1.3, 1, 1.3, 1 over 1200 ms give two grow-and-shrink pulses of about 600 ms
        // each.
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.3f, 1f, 1.3f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.3f, 1f, 1.3f, 1f)
        AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            duration = 1200
            start()
        }
    }
}
