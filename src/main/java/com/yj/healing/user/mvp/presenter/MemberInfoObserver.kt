/*
 * Passes the member info emitted by MemberPresenter.loadMemberInfo's request straight to the
 * view's showMemberInfo, without any transformation.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.rx.BaseObserver
import com.yj.healing.user.contract.MemberContract
import com.yj.healing.user.mvp.model.bean.MemberInfo

/**
 * 描述: 获取会员信息
 */
class MemberInfoObserver(
    private val presenter: MemberPresenter,
    view: MemberContract.MemberView
) : BaseObserver<MemberInfo>(view) {

    override fun onNext(data: MemberInfo) {
        presenter.view.showMemberInfo(data)
    }
}
