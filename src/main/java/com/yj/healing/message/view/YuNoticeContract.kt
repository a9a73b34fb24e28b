/*
 * Defines a view that shows a list of notices and a presenter that loads them with a Context.
 */
package com.yj.healing.message.view

import android.content.Context
import com.kotlin.base.mvp.view.BaseView
import com.yj.healing.message.mvp.model.bean.YuNoticeInfo

interface YuNoticeContract {
    interface YuNoticeView:BaseView {
        fun showYuNotices(infos: MutableList<YuNoticeInfo>)
    }

    interface YuNoticePresenter{
        fun loadYuNotices(context:Context)
    }
}
