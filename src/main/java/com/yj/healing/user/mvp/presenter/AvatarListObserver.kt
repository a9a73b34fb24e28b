/*
 * Passes the avatar list received from a subscription, unchanged, to the presenter's view. Error
 * and completion handling are left to BaseObserver.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.user.mvp.model.bean.ChoiceHeadInfo

class AvatarListObserver(
    private val presenter: ChoiceHeadPresenterImpl,
    view: BaseView
) : BaseObserver<List<ChoiceHeadInfo>>(view) {

    override fun onNext(t: List<ChoiceHeadInfo>) {
        presenter.view.showAvatarList(t)
    }
}
