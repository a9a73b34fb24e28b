package com.yj.healing.help.ui.adapter

import android.view.View
import com.yj.healing.mood.mvp.model.bean.MoodCommentInfo

/**
 * Sends a tap on like to the adapter. The count is changed separately, through togglePraise.
 */
internal class MoodLikeClickListener internal constructor(private val adapter: MoodExperienceAdapter, private val info: MoodCommentInfo, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.onItemChildClick(view, info, position)
    }

}
