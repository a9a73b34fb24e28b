/*
 * Reacts to the answer content's ellipsis state: when the text is cut off, it shows the
 * open-all-content view and binds an ExpandContentAction to it.
 */
package com.yj.healing.help.ui.activity

import android.widget.TextView
import com.kotlin.base.view.bindClick
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.widgets.EllipsisTextView

class HelpDetailEllipsisListener(val activity: HelpDetailActivity) :
    EllipsisTextView.EllipsisStateListener {

    override fun onEllipsisStateChanged(ellipsized: Boolean) {
        // A false state leaves that view as it is, so nothing here hides it again.
        if (ellipsized) {
            val view = activity.findViewById<TextView>(R.id.act_help_detail_tv_open_all_content)
            view.setVisibleOrGone(true)
            view.bindClick(ExpandContentAction(this))
        }
    }
}
