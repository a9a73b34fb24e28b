package com.yj.healing.help.ui.adapter

import android.view.View
import com.yj.healing.helper.Utils
import com.yj.healing.mood.mvp.model.bean.MoodCommentInfo

internal class MoodMoreClickListener internal constructor(private val adapter: MoodExperienceAdapter, private val info: MoodCommentInfo, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // The tap is passed on only when Utils.isClickAllowed() returns true.
        if (Utils.isClickAllowed()) {
            adapter.onItemChildClick(view, info, position)
        }
    }

}
