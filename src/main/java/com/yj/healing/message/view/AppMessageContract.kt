/*
 * Defines a view that shows app messages and a per-type unread count, and a presenter that loads
 * both, with the messages needing a Context.
 */
package com.yj.healing.message.view

import android.content.Context
import com.kotlin.base.mvp.view.BaseView
import com.yj.healing.message.mvp.model.bean.AppMsgInfo

interface AppMessageContract {
    interface AppMessageView:BaseView {
        fun showAppMessages(infos: MutableList<AppMsgInfo>)
        fun showUnreadCount(type:String,count:Int)
    }

    interface AppMessagePresenter{
        fun loadAppMessages(context: Context)
        fun loadPushMessageCount(type: String)
    }
}
