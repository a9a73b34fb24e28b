/*
 * Routes a view click back into AppMsgAdapter.onItemClick with the item and position fixed at
 * construction, so one listener instance serves one row.
 */
package com.yj.healing.message.ui.adapter

import android.view.View

import com.yj.healing.message.mvp.model.bean.AppMsgInfo

internal class AppMsgItemClickListener(private val adapter: AppMsgAdapter,
                                       private val info: AppMsgInfo,
                                       private val position: Int)
    : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemClick(v, info, position)
    }

}
