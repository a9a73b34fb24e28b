/*
 * Forwards a click to MindExperienceAdapter.onItemClick unless the item's openId equals the
 * signed-in user's, so taps on the user's own post do nothing.
 */
package com.yj.healing.mindfulness.ui.adapter

import android.view.View
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo
import kotlin.jvm.internal.Ref

internal class OwnPostItemClickListener(
    private val adapter: MindExperienceAdapter,
    private val item: Ref.ObjectRef<MeditationSentimentInfo>,
    private val position: Int
) : android.view.View.OnClickListener {
    override fun onClick(v: View) {
        if (item.element.openId == UserPrefsHelper.getUserOpenId()) {
            return
        }
        adapter.onItemClick(v, item.element, position)
    }
}
