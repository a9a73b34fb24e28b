package com.yj.healing.help.ui.activity

import com.scwang.smartrefresh.layout.a.j_2
import com.scwang.smartrefresh.layout.d.b_2

/**
 * Pull handler on the detail screen that pages answers using the adapter's last creation time as
 * the cursor.
 */
class HelpDetailRefreshListener(private val activity: HelpDetailActivity) : b_2 {
    override fun a(refreshLayout: j_2) {
        activity.mPresenter
            .getAnswerList(activity.helpId, false, activity.adapter.lastCreateTime)
    }
}
