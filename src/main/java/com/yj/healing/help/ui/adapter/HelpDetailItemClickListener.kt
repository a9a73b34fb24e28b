/*
 * Passes every click straight to HelpDetailAdapter.onItemChildClick, with the ProblemAnswerInfo
 * and list position fixed when the listener was created.
 */
package com.yj.healing.help.ui.adapter

import android.view.View
import com.yj.healing.help.mvp.model.bean.ProblemAnswerInfo

internal class HelpDetailItemClickListener internal constructor(private val adapter: HelpDetailAdapter, private val info: ProblemAnswerInfo, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.onItemChildClick(view, info, position)
    }

}
