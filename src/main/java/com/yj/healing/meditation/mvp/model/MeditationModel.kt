/*
 * Builds and sends the meditation feature's network requests. Each method gathers its arguments
 * together with the app version name and device IP from BaseApplication.context, and some add the
 * stored UserPrefsHelper.userId. It serializes them to a JSON string with fastjson, wraps that
 * string in a BaseReq, and calls one MeditationApi endpoint on a service from RetrofitFactory. The
 * reply becomes a typed Observable through convertResult, or a Boolean through convertBoolean. The
 * methods share no state of their own and can be called in any order, though the user id, version
 * and IP are read fresh on every call.
 */
package com.yj.healing.meditation.mvp.model

import com.alibaba.fastjson.JSON
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.net.RetrofitFactory
import com.kotlin.base.utils.getIpAddress
import com.kotlin.base.utils.getVersionName
import com.kotlin.base.view.convertBoolean
import com.kotlin.base.view.convertResult
import com.yj.healing.helper.BaseReq
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.main.mvp.model.MainModel
import com.yj.healing.meditation.api.MeditationApi
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.meditation.mvp.model.bean.MeditationMainInfo
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentReq
import com.yj.healing.meditation.mvp.model.bean.MeditationTypeInfo
import com.yj.healing.meditation.mvp.model.bean.PublishMeditationReq
import com.yj.healing.meditation.mvp.model.bean.ShareInfo

import io.reactivex.Observable

open class MeditationModel : MainModel() {

    fun getMeditationCount(mid: String): Observable<Int> {
        // The map keys become the JSON field names, so they must match what the server expects;
        // note the spelling "mId" here against "msId" and "mtId" elsewhere.
        val para = mapOf(
                "userId" to UserPrefsHelper.userId,
                "mId" to mid,
                "version" to BaseApplication.context.getVersionName(),
                "ip" to BaseApplication.context.getIpAddress()
        )
        // The list-returning methods below also pass through convertResult, which gives each
        // Observable the element type its signature declares.
        return RetrofitFactory.instance.createService(MeditationApi::class.java).getMeditationRecordByMid(BaseReq(JSON.toJSONString(para))).convertResult()
    }

    fun getMeditationMusicAudios(msId: String): Observable<MutableList<MeditationListInfo>>
    {
        val para = mapOf(
                "msId" to msId,
                "version" to BaseApplication.context.getVersionName(),
                "ip" to BaseApplication.context.getIpAddress()
        )

        return RetrofitFactory.instance.createService(MeditationApi::class.java).getMeditationByType(BaseReq(JSON.toJSONString(para))).convertResult()
    }

    fun getMeditationSentiment(type: String, mId: String, pageSize: String, createTime: String): Observable<MutableList<MeditationSentimentInfo>>{
        val userId = UserPrefsHelper.userId
        val version = BaseApplication.context.getVersionName()
        val ip = BaseApplication.context.getIpAddress()
        // Arguments go to MeditationSentimentReq by position, in the order type, mId, pageSize,
        // createTime, userId, version, ip. Swapping two String parameters compiles without error
        // but puts the wrong values in the wrong JSON fields.
        return RetrofitFactory.instance.createService(MeditationApi::class.java).getMeditationSentiments(BaseReq(JSON.toJSONString(MeditationSentimentReq(type, mId, pageSize, createTime, userId, version, ip)))).convertResult()
    }

    fun getMeditationSevens(mtId: String): Observable<MutableList<MeditationListInfo>>
    {
        val para = mapOf(
                "mtId" to mtId,
                "version" to BaseApplication.context.getVersionName(),
                "ip" to BaseApplication.context.getIpAddress()
        )

        return RetrofitFactory.instance.createService(MeditationApi::class.java).getSeriesMeditation(BaseReq(JSON.toJSONString(para))).convertResult()
    }

    fun getMeditationTypes(msId: String): Observable<MutableList<MeditationTypeInfo>>
    {
        val para = mapOf(
                "msId" to msId,
                "version" to BaseApplication.context.getVersionName(),
                "ip" to BaseApplication.context.getIpAddress()
        )

        return RetrofitFactory.instance.createService(MeditationApi::class.java).getMeditationTypes(BaseReq(JSON.toJSONString(para))).convertResult()
    }

    fun getMedittionSpecias(): Observable<MutableList<MeditationMainInfo>>
    {
        // Only version and IP are sent, so the reply does not depend on any id or on the current
        // user.
        val para = mapOf(
                "version" to BaseApplication.context.getVersionName(),
                "ip" to BaseApplication.context.getIpAddress()
        )

        return RetrofitFactory.instance.createService(MeditationApi::class.java).getMeditationSpecias(BaseReq(JSON.toJSONString(para))).convertResult()
    }

    fun getShareInfo(mtId: String): Observable<ShareInfo>
    {
        val para = mapOf(
                "mtId" to mtId,
                "version" to BaseApplication.context.getVersionName(),
                "ip" to BaseApplication.context.getIpAddress()
        )
        // Share data comes from the getMeditationType endpoint keyed by mtId. This is not the
        // plural getMeditationTypes used above.
        return RetrofitFactory.instance.createService(MeditationApi::class.java).getMeditationType(BaseReq(JSON.toJSONString(para))).convertResult()
    }

    fun pushExperience(mId: String, msContent: String, meditationCount: String, meditationTitle: String): Observable<Boolean>
    {
        val userId = UserPrefsHelper.userId
        val version = BaseApplication.context.getVersionName()
        val ip = BaseApplication.context.getIpAddress()
        // PublishMeditationReq takes userId second, between mId and msContent, so the positional
        // order differs from this method's own parameter order. convertBoolean turns the reply
        // into a single success flag.
        return RetrofitFactory.instance.createService(MeditationApi::class.java).publishMeditation(BaseReq(JSON.toJSONString(PublishMeditationReq(mId, userId, msContent, meditationCount, meditationTitle, version, ip)))).convertBoolean()
    }
}
