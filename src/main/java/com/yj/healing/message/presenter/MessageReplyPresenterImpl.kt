/*
 * Drives the message reply screen through MessageModel. Loading replies and marking all messages
 * read report back through their observers, while marking a single message read calls the model
 * with no view update. Each stream is subscribed with lifecycleProvider.
 */
package com.yj.healing.message.presenter

import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.message.view.MessageReplyContract
import com.yj.healing.message.mvp.model.MessageModel

class MessageReplyPresenterImpl: BasePresenter<MessageReplyContract.MessageReplyView>(),
    MessageReplyContract.MessageReplyPresenter {

    private val model : MessageModel= MessageModel()

    //获取推送消息列表
    override fun loadMessageReplies(type: String) {
        view.hideLoading()
        model.getPushMessages(type).subscribeWithLifecycle(MessageRepliesObserver(this,view),lifecycleProvider)
    }

    //标记全部已读
    override fun markAllRead(type: String) {
        view.hideLoading()
        model.updateAllMsgStatus(type).subscribeWithLifecycle(AllReadObserver(this,view),lifecycleProvider)
    }

    //标记指定消息已读
    override fun markMessageRead(pmId: String) {
        // Unlike the other two calls, this one does not call hideLoading first.
        model.updateMsgStatus(pmId).subscribeWithLifecycle(MarkReadObserver(this,view),lifecycleProvider)
    }
}
