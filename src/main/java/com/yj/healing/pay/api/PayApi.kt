/*
 * Retrofit interface for the membership and order endpoints. Each call posts a BaseReq body and
 * returns an Observable of BaseResp.
 */
package com.yj.healing.pay.api

import com.kotlin.base.data.protocal.BaseResp
import com.yj.healing.helper.BaseReq
import com.yj.healing.pay.mvp.model.bean.PayMemberInfo
import com.yj.healing.pay.mvp.model.bean.WxOrderInfo
import com.yj.healing.user.mvp.model.bean.MemberInfo
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface PayApi {
    @POST("api/order/member/getMemberPrices?")
    fun getMemberPrices(@Body req: BaseReq): Observable<BaseResp<List<PayMemberInfo>>>

    @POST("api/order/member/getMemberInfoSign?")
    fun getMemberInfo(@Body req: BaseReq): Observable<BaseResp<MemberInfo>>

    /**
     * Returns its payload as a plain string, unlike getWxOrder below, which returns a structured
     * WxOrderInfo.
     */
    @POST("api/order/page/pageTwo?")
    fun getPayString(@Body req: BaseReq): Observable<BaseResp<String>>

    @POST("api/order/page/pageOne?")
    fun getWxOrder(@Body req: BaseReq): Observable<BaseResp<WxOrderInfo>>
}
