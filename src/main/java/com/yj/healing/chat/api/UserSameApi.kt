/*
 * Retrofit declaration of one POST call; the caller wraps the JSON parameters in a BaseReq body
 * and receives a BaseResp of UserSameInfo.
 */
package com.yj.healing.chat.api

import com.kotlin.base.data.protocal.BaseResp
import com.yj.healing.chat.mvp.model.bean.UserSameInfo
import com.yj.healing.helper.BaseReq
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface UserSameApi {
    /**
     * 获取两个用户相同的标签
     */
    @POST("api/user/user/getUserSameSign?")
    fun getUserSameSign(@Body req: BaseReq): Observable<BaseResp<UserSameInfo>>
}
