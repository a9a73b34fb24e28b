/*
 * Builds request bodies for the mindfulness endpoints and returns the calls as RxJava Observables,
 * while inheriting the rest from MeditationModel. Each method puts the app version name and device
 * IP into a map, serializes it with fastjson into a BaseReq, calls the MindfulnessApi service and
 * passes the response through convertResult.
 */
package com.yj.healing.mindfulness.mvp.model

import com.alibaba.fastjson.JSON
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.net.RetrofitFactory
import com.kotlin.base.utils.AppUtils2
import com.kotlin.base.view.convertResult
import com.yj.healing.helper.BaseReq
import com.yj.healing.mindfulness.api.MindfulnessApi
import com.yj.healing.meditation.mvp.model.MeditationModel
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.mindfulness.mvp.model.bean.MindCountInfo

import io.reactivex.Observable

class MindfulnessModel : MeditationModel() {

    /**
     * The mid argument is sent under the key "mId"; the map keys become the JSON field names.
     */
    fun getMindCounts(mid: String): Observable<MindCountInfo>{
        val param = mapOf(
                "version" to AppUtils2.getVersionName(BaseApplication.context),
                "ip" to AppUtils2.getIpAddress(BaseApplication.context),
                "mId" to mid
        )
        return RetrofitFactory.lazyInstance.createService(MindfulnessApi::class.java).getMeditationSentimentCount(BaseReq(JSON.toJSONString(param))).convertResult()
    }

    /**
     * Takes no argument, so the body carries only version and ip.
     */
    fun getShareInfo(): Observable<MeditationListInfo> {
        val param = mapOf(
                "version" to AppUtils2.getVersionName(BaseApplication.context),
                "ip" to AppUtils2.getIpAddress(BaseApplication.context)
        )
        return  RetrofitFactory.lazyInstance.createService(MindfulnessApi::class.java).getRecommendMeditation(BaseReq(JSON.toJSONString(param))).convertResult()
    }

}
