package com.yj.healing.main.ui.activity

import com.yj.healing.helper.Utils
import com.yj.healing.meditation.ui.activity.MeditationMainActivity
import org.jetbrains.anko.internals.AnkoInternals

internal class MeditationAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() = handleClick()

    private fun handleClick() {
        // Gated only by isClickAllowed. There is no login check and no UV count.
        if (Utils.isClickAllowed()) {
            AnkoInternals.internalStartActivity(activity, MeditationMainActivity::class.java, emptyArray())
        }
    }
}
