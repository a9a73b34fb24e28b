/*
 * Pull-to-refresh calls ExperienceNewFragment.loadPage with true and "0", where load-more passes
 * false and the adapter's last create time.
 */
package com.yj.healing.meditation.ui.fragment

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 刷新监听
 * */
internal class ExperienceNewRefreshListener internal constructor(private val fragment: ExperienceNewFragment) : OnRefreshListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.loadPage(true, "0")//刷新
    }
}
