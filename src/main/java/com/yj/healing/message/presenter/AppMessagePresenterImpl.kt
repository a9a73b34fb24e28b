/*
 * Builds the app message list directly from MessageModel with a Context. It also fetches each
 * type's push unread count as a stream, handing the type to AppMessageCountObserver so the count
 * is shown against it.
 */
package com.yj.healing.message.presenter

import android.content.Context
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.message.view.AppMessageContract
import com.yj.healing.message.mvp.model.MessageModel

class AppMessagePresenterImpl: BasePresenter<AppMessageContract.AppMessageView>(),
    AppMessageContract.AppMessagePresenter {

    private val model:MessageModel = MessageModel()

    override fun loadAppMessages(context: Context) {
        var infos = model.getAppMsgInfos(context)
        view.showAppMessages(infos)
    }

    //加载消息未读数
    override fun loadPushMessageCount(type: String) {
        view.hideLoading()
        model.getPushMessageCount(type).subscribeWithLifecycle(AppMessageCountObserver(this,type,view),lifecycleProvider)
    }
}
