/*
 * Declares Retrofit POST endpoints for the meditation feature: types, lists by series or type,
 * sentiments, records and publishing. Each endpoint sends a BaseReq as the body and returns an
 * Observable of BaseResp, and the list calls decode to MutableList payloads.
 */
package com.yj.healing.meditation.api

import com.kotlin.base.data.protocal.BaseResp
import com.yj.healing.helper.BaseReq
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.meditation.mvp.model.bean.MeditationMainInfo
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo
import com.yj.healing.meditation.mvp.model.bean.MeditationTypeInfo
import com.yj.healing.meditation.mvp.model.bean.ShareInfo

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface MeditationApi {

    /**
     * Its payload decodes as a single ShareInfo, while the plural getMeditationTypes returns
     * MeditationTypeInfo items.
     */
    @POST("api/meditation/meditationType/getMeditationTypeSign?")
    fun getMeditationType(@Body req: BaseReq): Observable<BaseResp<ShareInfo>>

    /**
     * This endpoint and publishMeditation declare Any? data, so their payload is untyped.
     */
    @POST("api/meditation/meditationRecord/addMeditationRecord?")
    fun addMeditationRecord(@Body req: BaseReq): Observable<BaseResp<Any?>>

    @POST("api/meditation/meditation/getSeriesMeditation?")
    fun getSeriesMeditation(@Body req: BaseReq): Observable<BaseResp<MutableList<MeditationListInfo>>>

    @POST("api/meditation/sentiment/getMeditationSentiments?")
    fun getMeditationSentiments(@Body req: BaseReq): Observable<BaseResp<MutableList<MeditationSentimentInfo>>>

    @POST("api/meditation/meditation/getMeditationByTypeSign?")
    fun getMeditationByType(@Body req: BaseReq): Observable<BaseResp<MutableList<MeditationListInfo>>>

    @POST("api/meditation/meditationType/getMeditationTypesSign?")
    fun getMeditationTypes(@Body req: BaseReq): Observable<BaseResp<MutableList<MeditationTypeInfo>>>

    /**
     * Returns a single Int for the request rather than a list.
     */
    @POST("api/meditation/meditationRecord/getMeditationRecordByMidSign?")
    fun getMeditationRecordByMid(@Body req: BaseReq): Observable<BaseResp<Int>>

    @POST("api/meditation/sentiment/publishMeditation?")
    fun publishMeditation(@Body req: BaseReq): Observable<BaseResp<Any?>>

    /**
     * Returns MeditationMainInfo items, and it is the only endpoint here that uses that type.
     */
    @POST("api/meditation/meditationType/getMeditationSpeciasSign?")
    fun getMeditationSpecias(@Body req: BaseReq): Observable<BaseResp<MutableList<MeditationMainInfo>>>

}
