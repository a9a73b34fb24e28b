/*
 * Delivers each page of help items to HelpListPresenter's view along with the isLoadMore flag,
 * which is the mode given to loadHelpList.
 */
package com.yj.healing.help.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.help.mvp.model.bean.HelpListInfo

class HelpListObserver(private val presenter: HelpListPresenter, private val isLoadMore: Boolean, view: BaseView) : BaseObserver<List<HelpListInfo>>(view) {

    override fun onNext(t: List<HelpListInfo>) {
        presenter.view.showHelpList(t, isLoadMore)
    }

}
