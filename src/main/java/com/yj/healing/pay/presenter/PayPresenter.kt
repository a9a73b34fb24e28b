/*
 * Drives the pay screen. Each method starts a PayModel request and subscribes a dedicated
 * observer, bound to lifecycleProvider, that passes the result to the view.
 */
package com.yj.healing.pay.presenter

import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.pay.contract.PayContract
import com.yj.healing.pay.mvp.model.PayModel

class PayPresenter : BasePresenter<PayContract.PayView>(), PayContract.PayPresenterContract {


    /**
     * One model is created per presenter, at construction.
     */
    private var model: PayModel = PayModel()

    override fun loadMemberInfo() {
        model.getMemberInfo().subscribeWithLifecycle(MemberInfoObserver(this, view), lifecycleProvider)
    }

    override fun loadMemberList() {
        model.getMemberList().subscribeWithLifecycle(MemberListObserver(this, view), lifecycleProvider)
    }

    /**
     * bizId goes to the model unchanged, and the resulting string reaches the view through
     * showZfbParams.
     */
    override fun payByZfb(bizId: String) {
        view.hideLoading()
        model.pushZfb(bizId).subscribeWithLifecycle(ZfbOrderObserver(this, view), lifecycleProvider)
    }

    override fun payByWx(bizId: String) {
        view.hideLoading()
        model.pushWX(bizId).subscribeWithLifecycle(WxOrderObserver(this, view), lifecycleProvider)
    }
}
