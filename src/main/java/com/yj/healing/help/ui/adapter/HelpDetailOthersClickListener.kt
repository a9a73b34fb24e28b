/*
 * Forwards a click to HelpDetailAdapter.onItemChildClick only when the answer's openId differs
 * from UserPrefsHelper.getUserOpenId(). Clicks on the current user's own answers are dropped.
 */
package com.yj.healing.help.ui.adapter

import android.view.View
import com.yj.healing.help.mvp.model.bean.ProblemAnswerInfo
import com.yj.healing.helper.UserPrefsHelper

internal class HelpDetailOthersClickListener internal constructor(private val adapter: HelpDetailAdapter, private val info: ProblemAnswerInfo, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        if (info.openId != UserPrefsHelper.getUserOpenId())
            adapter.onItemChildClick(view, info, position)
    }

}
