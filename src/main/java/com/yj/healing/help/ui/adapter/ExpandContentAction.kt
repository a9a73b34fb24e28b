/*
 * Implements a no-argument function that HelpDetailEllipsisListener binds to the open-all-content
 * text. Each call looks up that text and the content EllipsisTextView in the listener's row view.
 * It passes them to toggleContent together with the adapter's context, the number 2, fixed tip
 * strings and two icons.
 */
package com.yj.healing.help.ui.adapter

import android.widget.TextView
import com.kotlin.base.view.toggleContent
import com.yj.healing.R
import com.yj.healing.widgets.EllipsisTextView

internal class ExpandContentAction internal constructor(private val listener: HelpDetailEllipsisListener) : () -> Unit {

    override fun invoke() {
        val tempListener = listener
        val openAllContent = tempListener.view.findViewById<TextView>(R.id.item_help_detail_tv_all_content_open)
        val context = tempListener.adapter.mContext
        val content = tempListener.view.findViewById<EllipsisTextView>(R.id.item_help_detail_tv_content)
        val openTip = R.string.open_all_content2
        val closeTip = R.string.close_all_content
        toggleContent(openAllContent, context, content, 2, openTip, closeTip, true, R.mipmap.ic_open, R.mipmap.ic_close_up)
    }

}
