package com.yj.healing.meditation.ui.adapter

import android.view.View
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo
import kotlin.jvm.internal.Ref

/**
 * Passes a click on an item of [ExperienceAdapter] on to the adapter unless the item belongs to the current user.
 */
class ExperienceNotOwnClickListener constructor(
        private val adapter: ExperienceAdapter,
        private val infoRef: Ref.ObjectRef<*>,
        private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Items whose open id matches the current user's are ignored, so users cannot act on their
        // own entries here.
        if ((infoRef.element as MeditationSentimentInfo).getOpenId() == UserPrefsHelper.getUserOpenId()) {
            return
        }
        adapter.performItemClick(view, infoRef.element as MeditationSentimentInfo, position)
    }
}
