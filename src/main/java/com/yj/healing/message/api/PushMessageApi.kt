package com.yj.healing.message.api

import com.kotlin.base.data.protocal.BaseResp
import com.yj.healing.helper.BaseReq
import com.yj.healing.message.mvp.model.bean.MsgReplyEncourageInfo
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit endpoints for push messages. Each call posts a BaseReq body and returns its response
 * wrapped in Observable.
 */
interface PushMessageApi{
    /**
     * 获取推送消息
     */
    @POST("api/im/push/getPushMessagesSign?")
    fun getPushMessagesSign(@Body req: BaseReq): Observable<BaseResp<MutableList<MsgReplyEncourageInfo>>>

    /**
     * 全部消息标记已读
     */
    @POST("api/im/push/updateAllMessageStatus?")
    fun updateAllMessageStatus(@Body req: BaseReq): Observable<BaseResp<Boolean>>

    /**
     * 单条消息标记已读
     */
    @POST("api/im/push/updateMessageStatus?")
    fun updateMessageStatus(@Body req: BaseReq): Observable<BaseResp<Boolean>>

}
