/*
 * Forwards every click unconditionally to MindExperienceAdapter.onItemClick with the item
 * currently in the shared reference and the captured position.
 */
package com.yj.healing.mindfulness.ui.adapter

import android.view.View
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo
import kotlin.jvm.internal.Ref

internal class PlainItemClickListener(
    private val adapter: MindExperienceAdapter,
    private val item: Ref.ObjectRef<MeditationSentimentInfo>,
    private val position: Int
) : android.view.View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemClick(v, item.element, position)
    }
}
