/*
 * Contract in which the presenter opens a notice type and the view is told which type was opened.
 */
package com.yj.healing.setting.contract

import com.kotlin.base.mvp.view.BaseView

interface NoticeContract {
    interface NoticeView : BaseView {
        fun onNoticesOpened(noticeType: String)

    }

    interface NoticePresenterContract {
        fun openNotices(noticeType: String, openType: String)

    }

}
