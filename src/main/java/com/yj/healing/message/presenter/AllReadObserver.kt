/*
 * When marking all messages read emits, notifies the view through onAllMessagesRead, ignoring the
 * Boolean value.
 */
package com.yj.healing.message.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

//消息全部已读
class AllReadObserver(
    private var presenter: MessageReplyPresenterImpl,
    view:BaseView
) : BaseObserver<Boolean>(view) {

    override fun onNext(t: Boolean) {
        presenter.view.onAllMessagesRead()
    }
}
