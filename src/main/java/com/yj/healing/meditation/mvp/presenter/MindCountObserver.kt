/*
 * Forwards the emitted MindCountInfo to the view's showMindCount through mPresenter, without
 * reading any of its fields.
 */
package com.yj.healing.meditation.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.mindfulness.mvp.model.bean.MindCountInfo

//MindCountInfo
class MindCountObserver (
    private var mPresenter: MindfulnessPresenter,
    view: BaseView
) : BaseObserver<MindCountInfo>(view) {
    override fun onNext(t: MindCountInfo) {
        mPresenter.view.showMindCount(t)
    }
}
