/*
 * Serves the meditation type screen through MindfulnessModel. The unread count is returned
 * directly and shown at once, while push counts, share info and types are fetched as streams whose
 * observers call back into the view. Each subscription is made with lifecycleProvider.
 */
package com.yj.healing.meditation.mvp.presenter

import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.meditation.mvp.contract.MeditationTypeContract
import com.yj.healing.mindfulness.mvp.model.MindfulnessModel

class MindfulnessPresenterImpl : BasePresenter<MeditationTypeContract.MeditationTypeView>(),
    MeditationTypeContract.MeditationTypePresenter {

    private var model:MindfulnessModel = MindfulnessModel()

    override fun onStatusChanged() {
        //获取未读数
        var count = model.getUnReadMsgCount();
        view.showUnreadCount(count)
    }

    override fun onStatusMessage(type: String) {
        //加载推送消息未读数
        model.getPushMessageCount(type).subscribeWithLifecycle(
            PushMessageCountObserver(this,view),lifecycleProvider)
    }

    override fun loadShareInfo() {
        //加载分享配置信息
        model.getShareInfo().subscribeWithLifecycle(
            ShareInfoObserver(this,view),lifecycleProvider)
    }

    /**
     * msId is passed to the model unchanged, and the types arrive through MeditationTypesObserver.
     */
    override fun loadMeditationTypes(msId: String) {
        //加载冥想分类信息
        view.hideLoading()
        model.getMeditationTypes(msId).subscribeWithLifecycle(
            MeditationTypesObserver(this,view),lifecycleProvider)
    }

}
