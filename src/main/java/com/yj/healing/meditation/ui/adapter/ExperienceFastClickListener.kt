package com.yj.healing.meditation.ui.adapter

import android.view.View
import com.yj.healing.helper.Utils
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo
import kotlin.jvm.internal.Ref

/**
 * Passes a click on an item of [ExperienceAdapter] on to the adapter only when [Utils.isClickAllowed] allows it.
 */
class ExperienceFastClickListener constructor(
        private val adapter: ExperienceAdapter,
        private val infoRef: Ref.ObjectRef<*>,
        private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The click is forwarded only when Utils.isClickAllowed returns true; otherwise it is
        // dropped.
        if (Utils.isClickAllowed()) {
            adapter.performItemClick(view, infoRef.element as MeditationSentimentInfo, position)
        }
    }
}
