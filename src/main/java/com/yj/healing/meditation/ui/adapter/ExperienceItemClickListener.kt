package com.yj.healing.meditation.ui.adapter

import android.view.View
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo
import kotlin.jvm.internal.Ref

/**
 * Passes a click on an item of [ExperienceAdapter] on to the adapter's item click handling.
 */
class ExperienceItemClickListener constructor(
        private val adapter: ExperienceAdapter,
        private val infoRef: Ref.ObjectRef<*>,
        private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The cast throws if infoRef holds anything other than a MeditationSentimentInfo.
        adapter.performItemClick(view, infoRef.element as MeditationSentimentInfo, position)
    }
}
