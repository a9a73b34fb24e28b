/*
 * Marks the first member price as selected and the rest as unselected, then hands the list to the
 * pay view.
 */
package com.yj.healing.pay.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.pay.mvp.model.bean.PayMemberInfo

internal class MemberListObserver(private val presenter: PayPresenter, view: BaseView) : BaseObserver<List<PayMemberInfo>>(view) {

    override fun onNext(t: List<PayMemberInfo>) {
        // For an empty list, size is -1 and the range 0..-1 is empty, so nothing is marked. For
        // three entries, mState becomes 1, 0, 0.
        val size = t.size-1
        // only the first entry starts out selected
        (0..size).forEach {
            val payMemberInfo = t[it]
            payMemberInfo.mState = if (it == 0) 1 else 0
        }
        presenter.view.showMemberList(t)
    }
}
