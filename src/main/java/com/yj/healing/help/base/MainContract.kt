/*
 * Groups the contracts between the main screen and its presenter. MainPresenterContract lists the
 * requests a view can start and extends StatusView, while MainView receives the results through
 * MsgCountView and BaseView.
 */
package com.yj.healing.help.base

import com.kotlin.base.mvp.view.BaseView
import com.yj.healing.main.mvp.model.bean.VersionInfo

interface MainContract {

    interface MainPresenterContract : StatusView {

        fun login2(identityToken: String, loginType: String, wxMpOpenId: String, wxUnionId: String, registerType: String)

        fun pushPointCount(pointId: String, pointName: String)

        fun pushMeditationCount(mid: String)

        fun checkVersion()

        fun checkUserStatus()

    }

    interface MainView : MsgCountView {
        fun showVersionUpdate(versionInfo: VersionInfo)

        /**
         * ImLoginListener passes show as true when the username or avatar is missing, and tip as
         * true only when the username is missing.
         */
        fun showPerfectInfoDialog(show: Boolean, tip: Boolean)

        fun onLoginInvalid()
    }

    interface MsgCountView : BaseView {
        fun showUnreadCount(count: Int)

        fun showPushCount(count: Int)
    }

    interface StatusView {

        fun onStatusChanged()

        fun onStatusMessage(type: String)

    }
}
