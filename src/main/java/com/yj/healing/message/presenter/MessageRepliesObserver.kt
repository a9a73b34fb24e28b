/*
 * Passes the emitted list of push message replies from MessageReplyPresenterImpl's
 * loadMessageReplies straight to the view for display.
 */
package com.yj.healing.message.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.message.mvp.model.bean.MsgReplyEncourageInfo

class MessageRepliesObserver(
    private var presenter: MessageReplyPresenterImpl,
    view:BaseView
) : BaseObserver<MutableList<MsgReplyEncourageInfo>>(view) {

    override fun onNext(t: MutableList<MsgReplyEncourageInfo>) {
        presenter.view.showMessageReplies(t)
    }
}
