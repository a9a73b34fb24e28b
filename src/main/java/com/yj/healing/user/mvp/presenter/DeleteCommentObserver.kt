/*
 * Handles the comment-deletion response that HomePagePresenter.deleteRecord starts for type 6.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.rx.BaseObserver
import com.yj.healing.user.contract.UserDataContract

/**
 * 描述: 删除我的评论
 */
class DeleteCommentObserver(
    private val presenter: HomePagePresenter,
    private val targetId: String,
    view: UserDataContract.UserDataView
) : BaseObserver<Boolean>(view) {
    /**
     * The Boolean is ignored; the view receives the deleted id.
     */
    override fun onNext(data: Boolean) {
        presenter.view.showMessage(targetId)
    }
}
