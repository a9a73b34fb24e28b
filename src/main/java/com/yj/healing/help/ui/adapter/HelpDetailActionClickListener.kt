/*
 * Forwards every click to HelpDetailAdapter.onItemChildClick, together with the ProblemAnswerInfo
 * and position captured at construction.
 */
package com.yj.healing.help.ui.adapter

import android.view.View
import com.yj.healing.help.mvp.model.bean.ProblemAnswerInfo

internal class HelpDetailActionClickListener internal constructor(private val adapter: HelpDetailAdapter, private val info: ProblemAnswerInfo, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.onItemChildClick(view, info, position)
    }

}
