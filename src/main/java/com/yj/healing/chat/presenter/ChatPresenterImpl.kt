/*
 * Presenter of the chat screen: each call starts a request on ChatModel or MainModel, ties its
 * subscription to lifecycleProvider and hands the result to the view. BaseObserver receives the
 * view, and each onNext override passes success on to the matching view callback.
 */
package com.yj.healing.chat.presenter

import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.rx.BaseException
import com.kotlin.base.rx.BaseObserver
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.chat.contract.ChatContract
import com.yj.healing.chat.mvp.model.ChatModel
import com.yj.healing.chat.mvp.model.bean.UserSameInfo
import com.yj.healing.main.mvp.model.MainModel
import com.yj.healing.mood.mvp.model.bean.ComplaintReq

class ChatPresenterImpl : BasePresenter<ChatContract.View>(), ChatContract.Presenter {

    private val chatModel = ChatModel()

    private val mainModel = MainModel()

    override fun getUserSame(fromUserId: String, toUserId: String) {
        chatModel.getUserSame(fromUserId, toUserId).subscribeWithLifecycle(object : BaseObserver<UserSameInfo>(view) {
            override fun onNext(t: UserSameInfo) {
                view.onUserSameLoaded(t)
            }
        }, lifecycleProvider)
    }

    /**
     * Type 1 asks for the status of another user (0 is the user's own status).
     */
    override fun checkUserStatus(userId: String) {
        chatModel.getUserStatus(1, userId).subscribeWithLifecycle(object : BaseObserver<Boolean>(view) {
            override fun onNext(t: Boolean) {
                // The status stream emits true when the peer may act, so its negation is the
                // blocked flag: true becomes not blocked.
                view.onUserStatusLoaded(!t)
            }

            // The server refusing the peer counts as blocked; a failed request leaves the peer unblocked.
            override fun onError(e: Throwable) {
                view.onUserStatusLoaded(e is BaseException)
            }
        }, lifecycleProvider)
    }

    override fun addComplaint(param: ComplaintReq) {
        view.hideLoading()
        mainModel.addComplaint(param).subscribeWithLifecycle(object : BaseObserver<Boolean>(view) {
            override fun onNext(t: Boolean) {
                // A successful complaint only notifies the view; the emitted Boolean itself is not
                // checked.
                view.onComplaintSuccess()
            }
        }, lifecycleProvider)
    }
}
