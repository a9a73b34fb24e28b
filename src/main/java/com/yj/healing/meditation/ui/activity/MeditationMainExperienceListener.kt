/*
 * Logs a visit event and then opens the experience list when the bound view is clicked.
 */
package com.yj.healing.meditation.ui.activity

import android.view.View
import com.yj.healing.help.mvp.model.event.UVCountEvent
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

internal class MeditationMainExperienceListener(val activity: MeditationMainActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        // The event is posted to the default EventBus before navigation, once for each click.
        EventBus.getDefault().post(UVCountEvent(pointId = "meditation_sentiment", pointName = "静心星球-冥想心得"))
        activity.startActivity<ExperienceActivity>()
    }
}
