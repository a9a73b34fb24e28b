/*
 * Declares Retrofit POST endpoints for sending a verification code and logging in; each takes a
 * BaseReq body and emits a BaseResp through an RxJava Observable.
 */
package com.yj.healing.api

import com.kotlin.base.data.protocal.BaseResp
import com.yj.healing.helper.BaseReq
import com.yj.healing.login.mvp.model.bean.LoginInfo
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface AccountApi {

    /**
     * 获取验证码
     */
    @POST("api/user/code/sendCode?")
    fun sendCode(@Body req: BaseReq): Observable<BaseResp<Any?>>

    /**
     * 登录
     */
    @POST("api/user/user/login?")
    fun login(@Body req: BaseReq): Observable<BaseResp<LoginInfo>>
}
