/*
 * Retrofit interface for the settings endpoints. Each call sends a BaseReq as the POST body and
 * returns an RxJava Observable of the server's BaseResp wrapper.
 */
package com.yj.healing.api2

import com.kotlin.base.data.protocal.BaseResp
import com.yj.healing.helper.BaseReq
import com.yj.healing.setting.mvp.model.bean.FeedbackInfo
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface SettingApi {

    /**
     * Only this call has a typed payload, a list of FeedbackInfo. The other three return
     * BaseResp<Any>, whose payload is untyped.
     */
    @POST("api/common/feedbackInformation/getFeedBacksSign?")
    fun getFeedbackList(@Body req: BaseReq): Observable<BaseResp<List<FeedbackInfo>>>

    @POST("api/common/feedbackInformation/addFeedBack?")
    fun addFeedback(@Body req: BaseReq): Observable<BaseResp<Any>>

    @POST("api/user/user/cancellationUser?")
    fun cancelAccount(@Body req: BaseReq): Observable<BaseResp<Any>>

    @POST("api/user/user/openNotices?")
    fun openNotices(@Body req: BaseReq): Observable<BaseResp<Any>>

}
