/*
 * Shows the row's open-all-content text only while the EllipsisTextView reports its content as
 * ellipsized. In that case it also binds an ExpandContentAction to that text. The view and adapter
 * fields are internal so that ExpandContentAction can read the row view and context through this
 * listener.
 */
package com.yj.healing.help.ui.adapter

import android.view.View
import android.widget.TextView
import com.kotlin.base.view.bindClickAction
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.help.mvp.model.bean.ProblemAnswerInfo
import com.yj.healing.widgets.EllipsisTextView

internal class HelpDetailEllipsisListener internal constructor(internal val view: View, internal val adapter: HelpDetailAdapter, internal val info: ProblemAnswerInfo, internal val position: Int) : EllipsisTextView.EllipsisStateListener {

    override fun onEllipsisStateChanged(ellipsized: Boolean) {
        if (ellipsized) {
            val expandContentView = view.findViewById<TextView>(R.id.item_help_detail_tv_all_content_open)
            setVisibleOrGone(expandContentView, true)
            val openText = view.findViewById<TextView>(R.id.item_help_detail_tv_all_content_open)
            bindClickAction(openText, ExpandContentAction(this))
        } else {
            val expandContentView = view.findViewById<TextView>(R.id.item_help_detail_tv_all_content_open)
            setVisibleOrGone(expandContentView, false)
        }

    }

}
