/*
 * Load-more handler for the answer list: asks the presenter for this help's answers after the
 * adapter's lastCreateTime cursor, which starts at "0".
 */
package com.yj.healing.help.ui.activity

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class HelpDetailRefreshListener(private val activity: HelpDetailActivity) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.mPresenter
            .loadAnswers(activity.pId, false, activity.mHelpDetailAdapter.lastCreateTime)
    }
}
