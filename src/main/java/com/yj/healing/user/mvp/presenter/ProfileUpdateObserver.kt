/*
 * When a profile update emits, writes nickname, icon and label ids to local prefs only if the
 * caller supplied each one, so null fields leave stored values untouched. It then calls
 * setLoading(true) on the presenter's view. The emitted Boolean is not checked.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.helper.UserPrefsHelper

class ProfileUpdateObserver(
    private val presenter: LabelPresenterImpl,
    private val nickName: String?,
    private val userIc: String?,
    private val labelId: String?,
    view: BaseView
) : BaseObserver<Boolean>(view) {

    override fun onNext(t: Boolean) {
        if (nickName != null) {
            UserPrefsHelper.setUserNickname(nickName)
        }
        if (userIc != null) {
            UserPrefsHelper.setUserIc(userIc)
        }
        if (labelId != null) {
            UserPrefsHelper.setUserLabels(labelId)
        }
        presenter.view.setLoading(true)
    }
}
