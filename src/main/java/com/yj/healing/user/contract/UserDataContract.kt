/*
 * Contract for the user data screen. The presenter fetches data for a given day string and deletes
 * records by type and id. The view shows that data with its emotion tag labels, or a plain text
 * message.
 */
package com.yj.healing.user.contract

import com.kotlin.base.mvp.view.BaseView
import com.yj.healing.user.mvp.model.bean.UserDataInfo

interface UserDataContract {

    interface UserDataView : BaseView {

        fun showUserData(userData: UserDataInfo, emotionTagLabels: List<String>)

        fun showMessage(message: String)

    }

    interface UserDataPresenter {

        fun deleteRecord(type: String, id: String)

        fun getUserData(todayString: String)

    }
}
