package com.yj.healing.mindfulness.ui.adapter

import android.view.View
import com.yj.healing.helper.Utils
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo
import kotlin.jvm.internal.Ref

internal class FastClickItemClickListener(
    private val adapter: MindExperienceAdapter,
    private val item: Ref.ObjectRef<MeditationSentimentInfo>,
    private val position: Int
) : android.view.View.OnClickListener {
    /**
     * The click is forwarded only when Utils.isClickAllowed() returns true; otherwise it is dropped.
     */
    override fun onClick(v: View) {
        if (Utils.isClickAllowed()) {
            adapter.onItemClick(v, item.element, position)
        }
    }
}
