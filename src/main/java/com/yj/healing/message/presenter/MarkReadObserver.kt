/*
 * Subscribes to marking one message read; onNext ignores the result, so the view gets no callback.
 */
package com.yj.healing.message.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

//标记消息已读
class MarkReadObserver(
    private var presenter: MessageReplyPresenterImpl,
    view:BaseView
) : BaseObserver<Boolean>(view) {

    override fun onNext(t: Boolean) {

    }
}
