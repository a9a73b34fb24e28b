package com.yj.healing.meditation.ui.fragment

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

/**
 * 上拉加载监听
 * */
internal class ExperienceNewLoadMoreListener internal constructor(private val fragment: ExperienceNewFragment) : OnLoadMoreListener {

    /**
     * Loading more pages from the adapter's last create time with false, so paging depends on the
     * current last item.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {//上拉加载
        fragment.loadPage(false, fragment.mAdapter.getLastCreateTime())
    }
}
