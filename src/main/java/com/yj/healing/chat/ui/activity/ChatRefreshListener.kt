/*
 * On pull-to-refresh, posts ReloadMessagesRunnable on the activity's handler so that more messages
 * load after a 600 ms delay.
 */
package com.yj.healing.chat.ui.activity

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class ChatRefreshListener (val activity: ChatActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        ChatActivity.getHandler(activity).postDelayed(ReloadMessagesRunnable(this),
            600)
    }
}
