/*
 * Forwards a tap on a comment's chat view to MoodExperienceAdapter.onItemChildClick only when the
 * comment's openId differs from the current user's. Taps on the user's own comments do nothing.
 */
package com.yj.healing.help.ui.adapter

import android.view.View
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.mood.mvp.model.bean.MoodCommentInfo

internal class MoodChatClickListener internal constructor(private val adapter: MoodExperienceAdapter, private val info: MoodCommentInfo, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        if (info.openId != UserPrefsHelper.getUserOpenId()) {
            adapter.onItemChildClick(view, info, position)
        }
    }

}
