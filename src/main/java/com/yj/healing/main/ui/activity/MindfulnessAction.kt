package com.yj.healing.main.ui.activity

import com.yj.healing.helper.Utils
import com.yj.healing.mindfulness.ui.activity.MindfulnessMainActivity
import org.jetbrains.anko.internals.AnkoInternals

internal class MindfulnessAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() = handleClick()

    private fun handleClick() {
        // Gated only by isClickAllowed. There is no login check and no UV count.
        if (Utils.isClickAllowed()) {
            AnkoInternals.internalStartActivity(activity, MindfulnessMainActivity::class.java, emptyArray())
        }
    }
}
