/*
 * Forwards the fetched MemberInfo to the PayPresenter's view unchanged. Errors are handled by
 * BaseObserver.
 */
package com.yj.healing.pay.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.user.mvp.model.bean.MemberInfo

internal class MemberInfoObserver(private val presenter: PayPresenter, view: BaseView) : BaseObserver<MemberInfo>(view) {

    override fun onNext(t: MemberInfo) {
        presenter.view.showMemberInfo(t)
    }
}
