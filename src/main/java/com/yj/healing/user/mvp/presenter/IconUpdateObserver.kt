/*
 * After a profile update emits, stores the new avatar icon locally if one was given, then calls
 * setLoading(true) on the presenter's view. The emitted Boolean itself is not inspected.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.helper.UserPrefsHelper

class IconUpdateObserver(
    private val presenter: ChoiceHeadPresenterImpl,
    private val userIc: String?,
    view: BaseView
) : BaseObserver<Boolean>(view) {

    override fun onNext(t: Boolean) {
        if (userIc != null) {
            UserPrefsHelper.setUserIc(userIc)
        }
        presenter.view.setLoading(true)
    }
}
