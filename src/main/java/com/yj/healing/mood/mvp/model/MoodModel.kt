/*
 * Builds the mood feature's server requests and returns them as RxJava Observables. Most methods
 * put their fields, the app version and the device IP from DeviceUtil into a map. They serialise
 * that map with fastjson into a BaseReq and send it through a MoodApi service created by
 * RetrofitFactory. Most replies are unwrapped with convertResult. deleteMood sends a typed
 * DeleteMoodReq and maps the reply to a Boolean, and getStsInfo returns the service's observable
 * without unwrapping. User id, openId, version and IP are read when each method is called, so they
 * reflect the signed-in user at that moment.
 */
package com.yj.healing.mood.mvp.model

import com.alibaba.fastjson.JSON
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.net.RetrofitFactory
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.view.convertBoolean
import com.kotlin.base.view.convertResult
import com.yj.healing.helper.BaseReq
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.main.mvp.model.MainModel
import com.yj.healing.mood.api.MoodApi
import com.yj.healing.mood.mvp.model.bean.AddMoodReq
import com.yj.healing.mood.mvp.model.bean.DeleteMoodReq
import com.yj.healing.mood.mvp.model.bean.MoodCommentInfo
import com.yj.healing.mood.mvp.model.bean.MoodDetailsCacheInfo
import com.yj.healing.mood.mvp.model.bean.MoodInfo
import com.yj.healing.mood.mvp.model.bean.MoodTypeInfo
import com.yj.healing.mood.mvp.model.bean.StsInfo
import com.yj.healing.mood.mvp.model.event.AddMoodEvent

import io.reactivex.Observable

class MoodModel : MainModel() {

    /**
     * lastItemTime is sent under the key createTime, and pageSize goes into the JSON as a number,
     * not a string.
     */
    fun getMoodList(pageSize: Int, lastItemTime: String): Observable<MutableList<MoodInfo>> {
        val params = mapOf(
            "userId" to UserPrefsHelper.getUserId(),
            "pageSize" to pageSize,
            "createTime" to lastItemTime,
            "version" to DeviceUtil.getVersion(BaseApplication.context),
            "ip" to DeviceUtil.getIpAddress(BaseApplication.context)
        )
        return RetrofitFactory
            .instance
            .create(MoodApi::class.java)
            .getMoodList(BaseReq(JSON.toJSONString(params)))
            .convertResult()
    }

    fun getMoodTypeList(): Observable<MutableList<MoodTypeInfo>> {
        val params = mapOf(
            "version" to DeviceUtil.getVersion(BaseApplication.context),
            "ip" to DeviceUtil.getIpAddress(BaseApplication.context)
        )
        return RetrofitFactory
            .instance
            .create(MoodApi::class.java)
            .getMoodTypeList(BaseReq(JSON.toJSONString(params)))
            .convertResult()
    }

    /**
     * The request object itself is serialised, so only its own fields form the JSON; no user id,
     * version or IP is added here.
     */
    fun addMood(param: AddMoodReq): Observable<AddMoodEvent> {
        return RetrofitFactory
            .instance
            .create(MoodApi::class.java)
            .addMood(BaseReq(JSON.toJSONString(param)))
            .convertResult()
    }

    fun getStsInfo(): Observable<StsInfo> {
        val params = mapOf(
            "version" to DeviceUtil.getVersion(BaseApplication.context),
            "ip" to DeviceUtil.getIpAddress(BaseApplication.context)
        )
        // Unlike the other calls, no convertResult is applied, so subscribers get the service's
        // StsInfo observable as returned.
        return RetrofitFactory
            .instance
            .create(MoodApi::class.java)
            .getStsInfo(BaseReq(JSON.toJSONString(params)))
    }

    /**
     * Sends a typed DeleteMoodReq instead of a BaseReq-wrapped JSON string, carrying mood id, user
     * id and IP but no app version. convertBoolean turns the reply into a Boolean.
     */
    fun deleteMood(mId: String): Observable<Boolean> {
        return RetrofitFactory.instance
            .create(MoodApi::class.java)
            .deleteMood(
                DeleteMoodReq(
                    mId, UserPrefsHelper.getUserId(),
                    DeviceUtil.getIpAddress(BaseApplication.context)
                )
            ).convertBoolean()
    }

    /**
     * Fetches a single mood through getMoodDetail, keyed by mId together with the current user id.
     */
    fun getHelpDetail(mId: String): Observable<MoodInfo> {
        val params = mapOf(
            "userId" to UserPrefsHelper.getUserId(),
            "mId" to mId,
            "version" to DeviceUtil.getVersion(BaseApplication.context),
            "ip" to DeviceUtil.getIpAddress(BaseApplication.context)
        )
        return RetrofitFactory
            .instance
            .create(MoodApi::class.java)
            .getMoodDetail(BaseReq(JSON.toJSONString(params)))
            .convertResult()
    }

    /**
     * cType is fixed at "0" both here and in pushComment. createTime and pageSize are passed
     * through so the caller controls paging, as in getMoodList.
     */
    fun getCommentList(cRelationId: String, type: String, createTime: String, pageSize: Int): Observable<MutableList<MoodCommentInfo>> {
        val params = mapOf(
            "userId" to UserPrefsHelper.getUserId(),
            "cRelationId" to cRelationId,
            "type" to type,
            "createTime" to createTime,
            "pageSize" to pageSize,
            "cType" to "0",
            "version" to DeviceUtil.getVersion(BaseApplication.context),
            "ip" to DeviceUtil.getIpAddress(BaseApplication.context)
        )
        return RetrofitFactory
            .instance
            .create(MoodApi::class.java)
            .getComments(BaseReq(JSON.toJSONString(params)))
            .convertResult()
    }

    fun pushComment(
        relationId: String,
        cContent: String,
        toOpenId: String
    ): Observable<String> {
        // The sender side comes from the signed-in user: user id as cReplyUserId and openId as
        // fromOpenId. The caller supplies only the target relationId, the text and the recipient's
        // openId.
        val params = mapOf(
            "relationId" to relationId,
            "cReplyUserId" to UserPrefsHelper.getUserId(),
            "cContent" to cContent,
            "fromOpenId" to UserPrefsHelper.getUserOpenId(),
            "toOpenId" to toOpenId,
            "cType" to "0",
            "version" to DeviceUtil.getVersion(BaseApplication.context),
            "ip" to DeviceUtil.getIpAddress(BaseApplication.context)
        )
        return RetrofitFactory
            .instance
            .create(MoodApi::class.java)
            .publishComment(BaseReq(JSON.toJSONString(params)))
            .convertResult()
    }

    /**
     * udRelevanceId is sent under the key cId, and cRelationId is passed through unchanged.
     */
    fun deleteDetailsComment(udRelevanceId: String, cRelationId: String): Observable<MoodDetailsCacheInfo> {
        val params = mapOf(
            "userId" to UserPrefsHelper.getUserId(),
            "cId" to udRelevanceId,
            "cRelationId" to cRelationId,
            "version" to DeviceUtil.getVersion(BaseApplication.context),
            "ip" to DeviceUtil.getIpAddress(BaseApplication.context)
        )
        return RetrofitFactory
            .instance
            .create(MoodApi::class.java)
            .deleteComment(BaseReq(JSON.toJSONString(params)))
            .convertResult()
    }

}
