/*
 * Declares Retrofit POST endpoints for app-wide calls: the version check, the push message count,
 * point counting, praise and complaints. Each endpoint takes a BaseReq as the request body and
 * returns an RxJava Observable of BaseResp that wraps the typed payload.
 */
package com.yj.healing.common.api

import com.kotlin.base.data.protocal.BaseResp
import com.yj.healing.helper.BaseReq
import com.yj.healing.main.mvp.model.bean.VersionInfo

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface AppApi {
    @POST("api/common/app/getAppNewestVersionSign?")
    fun getAppNewestVersion(@Body req: BaseReq): Observable<BaseResp<VersionInfo>>

    @POST("api/im/push/getPushMessageCountSign?")
    fun getPushMessageCount(@Body req: BaseReq): Observable<BaseResp<Int>>

    /**
     * This endpoint and the two below declare Any? data, so callers get no typed payload back.
     */
    @POST("api/common/point/addPointCount?")
    fun pushPointCount(@Body req: BaseReq): Observable<BaseResp<Any?>>

    @POST("api/common/givePraise/addGivePraise?")
    fun addGivePraise(@Body req: BaseReq): Observable<BaseResp<Any?>>

    @POST("api/common/complaint/addComplaint?")
    fun addComplaint(@Body req: BaseReq): Observable<BaseResp<Any?>>
}
