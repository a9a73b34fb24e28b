/*
 * Sends share info fetched by MusicListPresenterImpl.loadShareInfo to the audio list view,
 * mirroring MoodShareInfoObserver.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.meditation.mvp.model.bean.ShareInfo

/**
 * 加载分享信息的回调
 */
class MusicShareInfoObserver(private val presenter: MusicListPresenterImpl, view: BaseView) : BaseObserver<ShareInfo>(view) {

    override fun onNext(t: ShareInfo) {
        presenter.view.showShareInfo(t)
    }

}
