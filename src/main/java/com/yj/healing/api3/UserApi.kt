/*
 * Declares the user-related server calls as Retrofit POST endpoints for RxJava. Each one's typed
 * payload comes back inside BaseResp: energy sources, user data, profile, avatar list or labels.
 * Write operations such as delete, update and phone change instead return untyped Any. The request
 * is sent only when the returned Observable is subscribed.
 */
package com.yj.healing.api3

import com.kotlin.base.data.protocal.BaseResp
import com.yj.healing.helper.BaseReq
import com.yj.healing.user.mvp.model.bean.ChoiceHeadInfo
import com.yj.healing.user.mvp.model.bean.EnergyInfo
import com.yj.healing.user.mvp.model.bean.UserDataInfo
import com.yj.healing.user.mvp.model.bean.UserInfo
import com.yj.healing.user.mvp.model.bean.UserLabelInfo
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit endpoints; every call posts a BaseReq body and returns Observable wrapping BaseResp.
 */
interface UserApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than from the
     * base URL's path, unlike the other endpoints here.
     */
    @POST("/api/mood/comment/deleteComment?")
    fun deleteComment(@Body req:BaseReq):Observable<BaseResp<Any>>
    @POST("api/common/energy/getEnergysSign?")
    fun getEnergySign(@Body req: BaseReq):Observable<BaseResp<List<EnergyInfo>>>
    @POST("api/user/user/getUserDataSign?")
    fun getUserDataSign(@Body req: BaseReq):Observable<BaseResp<UserDataInfo>>
    @POST("api/user/user/updateUserInfo?")
    fun updateUserInfo(@Body req:BaseReq):Observable<BaseResp<Any>>
    @POST("api/user/user/getUserInfo?")
    fun getUserInfo(@Body req:BaseReq):Observable<BaseResp<UserInfo>>
    @POST("api/user/user/changePhone?")
    fun changePhone(@Body req:BaseReq):Observable<BaseResp<Any>>
    @POST("api/user/user/getAvatarListSign?")
    fun getAvatarListSign(@Body req:BaseReq):Observable<BaseResp<List<ChoiceHeadInfo>>>
    @POST("api/user/user/getUserLabelsSign?")
    fun getUserLabelsSign(@Body req:BaseReq): Observable<BaseResp<List<UserLabelInfo>>>
    @POST("api/user/userData/deleteUserData?")
    fun deleteUserData(@Body req:BaseReq):Observable<BaseResp<Any>>
    @POST("api/user/user/getUserStatusSign?")
    fun getUserStatus(@Body req:BaseReq):Observable<BaseResp<Any>>
}
