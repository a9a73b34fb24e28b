/*
 * Bound to each comment's avatar by MoodExperienceAdapter, it forwards every click to
 * onItemChildClick with the captured MoodCommentInfo and position.
 */
package com.yj.healing.help.ui.adapter

import android.view.View
import com.yj.healing.mood.mvp.model.bean.MoodCommentInfo

internal class MoodAvatarClickListener internal constructor(private val adapter: MoodExperienceAdapter, private val info: MoodCommentInfo, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.onItemChildClick(view, info, position)
    }

}
