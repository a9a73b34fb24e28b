/*
 * Tells the mood view which item was deleted, using the id kept from the request rather than the
 * Boolean result.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

class DeleteUserDataObserver(private val presenter: MoodPresenterImpl, private val mId: String, view: BaseView) : BaseObserver<Boolean>(view) {

    override fun onNext(t: Boolean) {
        presenter.view.onDeleteSuccess(mId)
    }

}
