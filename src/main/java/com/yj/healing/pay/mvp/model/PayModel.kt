/*
 * Builds the user's payment requests: each method puts the app version name, the stored user id
 * and the device IP address into a string map, together with a channel or business fields. The map
 * is serialized to one JSON string with fastjson and wrapped in BaseReq. It is sent through a
 * PayApi service created by RetrofitFactory. The resulting Observable goes through convertResult
 * before being returned. No state is kept between calls, and the user id is read again from
 * UserPrefsHelper each time.
 */
package com.yj.healing.pay.mvp.model

import com.alibaba.fastjson.JSON
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.net.RetrofitFactory
import com.kotlin.base.utils.AppUtils2
import com.kotlin.base.view.convertResult
import com.yj.healing.base2.ApiRequests
import com.yj.healing.helper.BaseReq
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.pay.api.PayApi
import com.yj.healing.pay.mvp.model.bean.PayMemberInfo
import com.yj.healing.pay.mvp.model.bean.WxOrderInfo

import io.reactivex.Observable

class PayModel : ApiRequests() {

    fun getMemberList(): Observable<List<PayMemberInfo>> {
        val userId: String = UserPrefsHelper.userId
        // Only this request sends mpChannel, fixed to android, and it carries no bizId.
        val map: Map<String, String> = mapOf(
                "version" to AppUtils2.getVersionName(BaseApplication.context),
                "userId" to userId,
                "ip" to AppUtils2.getIpAddress(BaseApplication.context),
                "mpChannel" to "android"
        )
        val api: PayApi = RetrofitFactory.lazyInstance.createService(PayApi::class.java)
        // Map keys become JSON field names, for example
        // {"version":…,"userId":…,"ip":…,"mpChannel":"android"}.
        val param: String = JSON.toJSONString(map)
        val observable = api.getMemberPrices(BaseReq(param))
        return observable.convertResult()
    }

    /**
     * 获取微信订单
     */
    fun pushWX(bizId:String): Observable<WxOrderInfo> {
        val userId: String = UserPrefsHelper.userId
        // Unlike getMemberList, this payload adds the caller's bizId and a fixed bizType of
        // MEMBER.
        val map: Map<String, String> = mapOf(
                "version" to AppUtils2.getVersionName(BaseApplication.context),
                "userId" to userId,
                "ip" to AppUtils2.getIpAddress(BaseApplication.context),
                "bizId" to bizId,
                "bizType" to "MEMBER"
        )
        val api: PayApi = RetrofitFactory.lazyInstance.createService(PayApi::class.java)
        val param: String = JSON.toJSONString(map)
        val observable = api.getWxOrder(BaseReq(param))
        return observable.convertResult()
    }

    /**
     * Sends the same payload as pushWX but calls getPayString and yields a plain String rather
     * than a WxOrderInfo.
     */
    fun pushZfb(bizId:String): Observable<String> {
        val userId: String = UserPrefsHelper.userId
        val map: Map<String, String> = mapOf(
                "version" to AppUtils2.getVersionName(BaseApplication.context),
                "userId" to userId,
                "ip" to AppUtils2.getIpAddress(BaseApplication.context),
                "bizId" to bizId,
                "bizType" to "MEMBER"
        )
        val api: PayApi = RetrofitFactory.lazyInstance.createService(PayApi::class.java)
        val param: String = JSON.toJSONString(map)
        val observable = api.getPayString(BaseReq(param))
        return observable.convertResult()
    }
}
