/*
 * Callable that ends the label flow. It finishes the activities that ActivityManager2 tracks, then
 * starts MainActivity.
 */
package com.yj.healing.user.ui.activity

import com.kotlin.base.common.ActivityManager2
import com.yj.healing.main.ui.activity.MainActivity
import org.jetbrains.anko.internals.AnkoInternals

internal class ChoiceLabelDoneAction(private val activity: ChoiceLabelActivity) : () -> Unit {
    override fun invoke() = finishToMain()

    fun finishToMain() {
        ActivityManager2.getInstance().finishAll()
        // The empty array means MainActivity is started with no extras.
        AnkoInternals.internalStartActivity(activity, MainActivity::class.java, arrayOf())
    }
}
