/*
 * Declares Retrofit POST endpoints that each take a BaseReq body and return an Observable of
 * BaseResp; one carries the sentiment count info and the other a recommended meditation entry.
 */
package com.yj.healing.mindfulness.api

import com.kotlin.base.data.protocal.BaseResp
import com.yj.healing.helper.BaseReq
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.mindfulness.mvp.model.bean.MindCountInfo
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface MindfulnessApi {
    /**
     * 获取冥想感受总数
     */
    @POST("api/meditation/sentiment/getMeditationSentimentCount?")
    fun getMeditationSentimentCount(@Body req: BaseReq): Observable<BaseResp<MindCountInfo>>

    /**
     * 获取推荐冥想
     */
    @POST("api/meditation/meditation/getRecommendMeditation?")
    fun getRecommendMeditation(@Body req: BaseReq): Observable<BaseResp<MeditationListInfo>>

}
