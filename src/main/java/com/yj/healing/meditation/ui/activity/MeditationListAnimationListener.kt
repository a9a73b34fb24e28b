/*
 * When the attached animation ends, this listener clears listVisible and sets the list layout to
 * GONE, so the flag and the view agree once it has played out; start and repeat do nothing.
 */
package com.yj.healing.meditation.ui.activity

import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R

class MeditationListAnimationListener(private val activity: MeditationLoveMusicActivity) : Animation.AnimationListener{
    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        // stop Animating
        activity.listVisible = false
        // setVisibility GONE
        val navLay: ConstraintLayout = activity.findViewById(R.id.med_love_list_layout) as ConstraintLayout
        navLay.setVisibleOrGone( false)
    }

    override fun onAnimationStart(animation: Animation?) {
    }
}
