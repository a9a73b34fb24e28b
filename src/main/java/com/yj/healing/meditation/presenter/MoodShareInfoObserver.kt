/*
 * Sends share info fetched by MoodPresenterImpl.loadShareInfo to the mood view;
 * MusicShareInfoObserver does the same for the audio list screen.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.meditation.mvp.model.bean.ShareInfo

/**
 * 加载分享信息的回调
 */
class MoodShareInfoObserver(private val presenter: MoodPresenterImpl, view: BaseView) : BaseObserver<ShareInfo>(view) {

    override fun onNext(t: ShareInfo) {
        presenter.view.showShareInfo(t)
    }

}
