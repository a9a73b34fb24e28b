/*
 * Forwards a click on a view to the adapter's onItemClick, passing along the AppMsgInfo and
 * position captured when this listener was built.
 */
package com.yj.healing.message.ui.adapter

import android.view.View

import com.yj.healing.message.mvp.model.bean.AppMsgInfo

internal class AppMsgAdapterClickListener(private val adapter: AppMsgAdapter,
                                          private val info: AppMsgInfo,
                                          private val position: Int)
    : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemClick(v, info, position)
    }

}
