package com.yj.healing.chat.ui.activity

import com.scwang.smartrefresh.layout.a.j_2
import com.scwang.smartrefresh.layout.d.d_2

class ChatRefreshListener (val activity: ChatActivity) : d_2 {
    /**
     * The 600 ms delay holds back the load so the refresh indicator can show first.
     */
    override fun b(refreshLayout: j_2) {
        activity.handler.postDelayed(ReloadMessagesRunnable(this),
            600)
    }
}
