/*
 * Pull-to-refresh on the ExperienceFragment list calls its loadList with true and "0", the same
 * arguments the newer list's refresh uses.
 */
package com.yj.healing.meditation.ui.fragment

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 刷新监听
 * */
internal class ExperienceRefreshListener internal constructor(private val fragment: ExperienceFragment) : OnRefreshListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.loadList(true, "0")//刷新
    }
}
