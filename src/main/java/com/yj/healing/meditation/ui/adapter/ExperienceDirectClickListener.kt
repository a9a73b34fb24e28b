package com.yj.healing.meditation.ui.adapter

import android.view.View
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo
import kotlin.jvm.internal.Ref

/**
 * Passes a click on an item of [ExperienceAdapter] on to the adapter's item click handling.
 */
class ExperienceDirectClickListener constructor(
        private val adapter: ExperienceAdapter,
        private val infoRef: Ref.ObjectRef<*>,
        private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Forwards every click unconditionally; the element is read at click time, not when the
        // listener is built.
        adapter.performItemClick(view, infoRef.element as MeditationSentimentInfo, position)
    }
}
