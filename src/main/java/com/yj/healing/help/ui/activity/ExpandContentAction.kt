/*
 * Toggles the help detail content between collapsed and fully shown, reaching both text views
 * through the activity held by the ellipsis listener and switching the label between the open and
 * close strings.
 */
package com.yj.healing.help.ui.activity

import com.kotlin.base.view.toggleContent
import com.yj.healing.R
import kotlinx.android.synthetic.main.act_help_detail.*

/**
 * 点击收起或展开之操作
 */
class ExpandContentAction(
        //点击收起或展开的处理类
        private val holder: HelpDetailEllipsisListener
) : () -> Unit {
    override fun invoke() {
        val activity = holder.activity
        val textView = activity.act_help_detail_tv_open_all_content
        val contentView = activity.act_help_detail_tv_help_content
        //展开或收起内容
        textView.toggleContent(activity, contentView, 8, R.string.open_all_content,
                R.string.close_all_content)
    }
}
