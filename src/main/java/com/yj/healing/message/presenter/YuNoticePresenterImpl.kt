/*
 * Loads notices directly from MessageModel using the given Context and shows the returned list on
 * the view in the same call, with no stream or observer involved.
 */
package com.yj.healing.message.presenter

import android.content.Context
import com.kotlin.base.mvp.BasePresenter
import com.yj.healing.message.view.YuNoticeContract
import com.yj.healing.message.mvp.model.MessageModel
import com.yj.healing.message.mvp.model.bean.YuNoticeInfo

class YuNoticePresenterImpl: BasePresenter<YuNoticeContract.YuNoticeView>(),
    YuNoticeContract.YuNoticePresenter {

    private val model: MessageModel = MessageModel()

    override fun loadYuNotices(context: Context) {
        val infos: MutableList<YuNoticeInfo> = model.getYuNoticeInfos(context)
        view.showYuNotices(infos)
    }
}
