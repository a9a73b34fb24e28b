/*
 * Finishes a nickname update from NicknamePresenter: on success it caches the new nickname
 * locally, and on error it only updates the view.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.rx.BaseObserver
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.user.contract.UserCommonContract

/**
 * 描述: 昵称更新服务器
 */
class NicknameObserver(
    private val presenter: NicknamePresenter,
    private val nickname: String?,
    view: UserCommonContract.CommonView
) : BaseObserver<Boolean>(view) {

    override fun onNext(data: Boolean) {
        // 设置更新成功 并刷新缓存昵称
        nickname?.let {
            UserPrefsHelper.setUserNickname(it)
        }
        presenter.view.setLoading(true)
    }

    override fun onError(e: Throwable) {
        presenter.view.showLoading()
        presenter.view.setLoading(false)
    }
}
