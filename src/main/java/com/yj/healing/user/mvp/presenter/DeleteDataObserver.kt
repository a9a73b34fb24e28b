/*
 * Handles deletion responses from HomePagePresenter.deleteRecord for every type other than 6.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.rx.BaseObserver
import com.yj.healing.user.contract.UserDataContract

/**
 * 描述: 删除用户足迹
 */
class DeleteDataObserver(
    private val presenter: HomePagePresenter,
    private val targetId: String,
    view: UserDataContract.UserDataView
) : BaseObserver<Boolean>(view) {
    /**
     * Any emitted value passes the record id to showMessage.
     */
    override fun onNext(data: Boolean) {
        presenter.view.showMessage(targetId)
    }
}
