/*
 * Fetches a user's profile, and the labels two users share, from the server as RxJava Observables.
 * Each method puts its arguments, the app version and the device IP into a JSON string and wraps
 * that string in BaseReq. It sends the request through a Retrofit service made by RetrofitFactory
 * and passes the call's result through convertResult.
 */
package com.yj.healing.chat.mvp.model

import com.alibaba.fastjson.JSON
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.net.RetrofitFactory
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.view.convertResult
import com.yj.healing.base2.ApiRequests
import com.yj.healing.chat.mvp.model.bean.UserSameInfo
import com.yj.healing.chat.api.UserSameApi
import com.yj.healing.helper.BaseReq
import com.yj.healing.api3.UserApi
import com.yj.healing.user.mvp.model.bean.UserInfo
import io.reactivex.Observable

class ChatModel : ApiRequests() {
    /**
     * The JSON body has three keys, for example {"userId":"42","version":...,"ip":...}. Version
     * and IP are read from BaseApplication.context on every call, and no scheduler is set here.
     */
    fun getUserInfo(userId: String): Observable<UserInfo> {
        return convertResult(
            RetrofitFactory.getInstance()
                .createService(UserApi::class.java)
                .getUserInfo(
                    BaseReq(
                        JSON.toJSONString(
                            mapOf(
                                "userId" to userId,
                                "version" to DeviceUtil.getAppVersion(BaseApplication.context),
                                "ip" to DeviceUtil.getIp(BaseApplication.context)
                            )
                        )
                    )
                )
        )
    }

    /**
     * Builds the same request as getUserInfo, with fromUserId and toUserId in place of userId; the
     * reply is read as UserSameInfo.
     */
    fun getUserSame(fromUserId: String, toUserId: String): Observable<UserSameInfo> {
        return convertResult(
            RetrofitFactory.getInstance()
                .createService(UserSameApi::class.java)
                .getUserSameSign(
                    BaseReq(
                        JSON.toJSONString(
                            mapOf(
                                "fromUserId" to fromUserId,
                                "toUserId" to toUserId,
                                "version" to DeviceUtil.getAppVersion(BaseApplication.context),
                                "ip" to DeviceUtil.getIp(BaseApplication.context)
                            )
                        )
                    )
                )
        )
    }
}
