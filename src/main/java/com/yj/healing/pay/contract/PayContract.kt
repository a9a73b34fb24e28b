/*
 * MVP contract for the pay screen. The presenter loads member info, the price list and orders, and
 * the view receives each result through the matching show method.
 */
package com.yj.healing.pay.contract

import com.kotlin.base.mvp.view.BaseView
import com.yj.healing.pay.mvp.model.bean.PayMemberInfo
import com.yj.healing.pay.mvp.model.bean.WxOrderInfo
import com.yj.healing.user.mvp.model.bean.MemberInfo

interface PayContract {

    interface PayView : BaseView {
        fun showWxOrder(info: WxOrderInfo)

        fun showMemberInfo(info: MemberInfo)

        /**
         * Receives the raw parameter string exactly as emitted.
         */
        fun showZfbParams(params: String)

        fun showMemberList(list: List<PayMemberInfo>)

    }

    interface PayPresenterContract {
        fun loadMemberInfo()

        fun loadMemberList()

        fun payByZfb(bizId: String)

        fun payByWx(bizId: String)

    }

}
