/*
 * First step of the home-page load: the label list it receives is passed to loadUserData for the
 * same user.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.rx.BaseObserver
import com.yj.healing.user.contract.UserDataContract
import com.yj.healing.user.mvp.model.bean.UserLabelInfo

/**
 * 描述: 获取全部专长列表
 */
class UserLabelsObserver(
    private val presenter: HomePagePresenter,
    private val homePageUserId: String,
    view: UserDataContract.UserDataView
) : BaseObserver<List<UserLabelInfo>>(view) {

    /**
     * Empty override: completion does nothing here.
     */
    override fun onComplete() {}

    override fun onNext(labels: List<UserLabelInfo>) {
        presenter.loadUserData(homePageUserId, labels)
    }
}
