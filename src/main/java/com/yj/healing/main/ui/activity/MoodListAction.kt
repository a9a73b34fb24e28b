/*
 * Click handler for the mood list entry. When Utils.isClickAllowed passes, it posts a UV count
 * event keyed mood_list and opens MoodListActivity, with no login check. Rejected taps do nothing.
 */
package com.yj.healing.main.ui.activity

import com.yj.healing.help.mvp.model.event.UVCountEvent
import com.yj.healing.helper.Utils
import com.yj.healing.mood.ui.activity.MoodListActivity
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.EventBus

internal class MoodListAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() = handleClick()

    private fun handleClick() {
        if (Utils.isClickAllowed()) {
            EventBus.getDefault().post(UVCountEvent("mood_list", "畅享领域"))
            AnkoInternals.internalStartActivity(activity, MoodListActivity::class.java, emptyArray())
        }
    }
}
