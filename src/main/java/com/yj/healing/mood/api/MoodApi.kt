/*
 * Declares the mood feature's HTTP endpoints for Retrofit. Each call POSTs a JSON body and returns
 * an RxJava Observable of the server reply. Most replies are wrapped in BaseResp. The AddMoodEvent
 * returned by addMood is the same type that MoodPublishContract's view receives in onMoodAdded.
 */
package com.yj.healing.mood.api

import com.kotlin.base.data.protocal.BaseResp
import com.yj.healing.helper.BaseReq
import com.yj.healing.mood.mvp.model.bean.DeleteMoodReq
import com.yj.healing.mood.mvp.model.bean.MoodCommentInfo
import com.yj.healing.mood.mvp.model.bean.MoodDetailsCacheInfo
import com.yj.healing.mood.mvp.model.bean.MoodInfo
import com.yj.healing.mood.mvp.model.bean.MoodTypeInfo
import com.yj.healing.mood.mvp.model.bean.StsInfo
import com.yj.healing.mood.mvp.model.event.AddMoodEvent

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every endpoint here except deleteMood takes the generic BaseReq body, while deleteMood takes
 * DeleteMoodReq. Only deleteComment's path starts with "/", so Retrofit resolves it from the host
 * root rather than under the base URL's path.
 */
interface MoodApi {


    /**
     * 发表评论
     */
    @POST("api/mood/comment/publishComment?")
    fun publishComment(@Body req: BaseReq):Observable<BaseResp<String>>

    /**
     * 获取评论列表
     */
    @POST("api/mood/comment/getComments?")
    fun getComments(@Body req: BaseReq):Observable<BaseResp<MutableList<MoodCommentInfo>>>

    /**
     * 获取动态列表
     */
    @POST("api/mood/mood/getMoodListSign?")
    fun getMoodList(@Body req: BaseReq):Observable<BaseResp<MutableList<MoodInfo>>>

    /**
     * 获取动态详情
     */
    @POST("api/mood/mood/getMoodDetail?")
    fun getMoodDetail(@Body req: BaseReq):Observable<BaseResp<MoodInfo>>

    /**
     * 发布动态
     */
    @POST("api/mood/mood/addMood?")
    fun addMood(@Body req: BaseReq):Observable<BaseResp<AddMoodEvent>>

    /**
     * 删除动态
     */
    @POST("api/mood/mood/deleteMood?")
    fun deleteMood(@Body req: DeleteMoodReq):Observable<BaseResp<Any>>

    /**
     * 删除评论
     */
    @POST("/api/mood/comment/deleteComment?")
    fun deleteComment(@Body req: BaseReq):Observable<BaseResp<MoodDetailsCacheInfo>>

    /**
     * 获取动态分类
     */
    @POST("api/mood/moodType/getMoodTypeListSign?")
    fun getMoodTypeList(@Body req: BaseReq):Observable<BaseResp<MutableList<MoodTypeInfo>>>

    /**
     * This endpoint returns StsInfo directly, without the BaseResp wrapper, so callers read its
     * fields without unwrapping a data field.
     */
    @POST("api/common/sts/getStsInfoSign?")
    fun getStsInfo(@Body req: BaseReq): Observable<StsInfo>
}
