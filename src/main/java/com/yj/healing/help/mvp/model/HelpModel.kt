/*
 * Builds the help feature's network calls: writes and deletes come back as Observable<Boolean>,
 * while reads come back as typed detail, list or info streams. Each read packs its fields into a
 * map, serializes it with fastjson into the single string carried by BaseReq, and sends it through
 * a newly created HelpApi. Reads that identify the user take the stored user id, or an empty
 * string when none is stored. Every read also adds the app version and device IP from the
 * application context.
 */
package com.yj.healing.help.mvp.model

import com.alibaba.fastjson.JSON
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.net.RetrofitFactory
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.view.convertBoolean
import com.kotlin.base.view.convertResult
import com.yj.healing.help.api.HelpApi
import com.yj.healing.help.mvp.model.bean.AddHelpAnswerReq
import com.yj.healing.help.mvp.model.bean.AddHelpReq
import com.yj.healing.help.mvp.model.bean.DeleteHelpAnswerReq
import com.yj.healing.help.mvp.model.bean.DeleteHelpReq
import com.yj.healing.help.mvp.model.bean.HelpDetailInfo
import com.yj.healing.help.mvp.model.bean.HelpListInfo
import com.yj.healing.help.mvp.model.bean.HelpPercentInfo
import com.yj.healing.help.mvp.model.bean.ProblemAnswerInfo
import com.yj.healing.help.mvp.model.bean.ProblemTypeInfo
import com.yj.healing.helper.BaseReq
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.main.mvp.model.MainModel
import io.reactivex.Observable

/**
 * Help requests; each method builds a HelpApi through RetrofitFactory and maps the response into a
 * Observable stream.
 */
class HelpModel : MainModel(){

    /**
     * The request bean is serialized whole to JSON and wrapped in BaseReq. The bean supplies its
     * own version and ip, unlike the map-based reads below.
     */
    fun addHelp(param: AddHelpReq): Observable<Boolean> {
        val api: HelpApi = RetrofitFactory.instance.create(HelpApi::class.java)
        return api.addHelp(BaseReq(JSON.toJSONString(param))).convertBoolean()
    }

    fun addHelpAnswer(param: AddHelpAnswerReq): Observable<Boolean> {
        val api: HelpApi = RetrofitFactory.instance.create(HelpApi::class.java)
        return api.addAnswer(BaseReq(JSON.toJSONString(param))).convertBoolean()
    }

    /**
     * Unlike the add methods, the delete bean goes to the API as is, without being serialized to
     * JSON inside a BaseReq.
     */
    fun deleteHelp(param: DeleteHelpReq): Observable<Boolean> {
        val api: HelpApi = RetrofitFactory.instance.create(HelpApi::class.java)
        return api.deleteHelp(param).convertBoolean()
    }

    fun deleteHelpAnswer(param: DeleteHelpAnswerReq): Observable<Boolean> {
        val api: HelpApi = RetrofitFactory.instance.create(HelpApi::class.java)
        return api.deleteAnswer(param).convertBoolean()
    }

    fun getHelpDetail(pId: String): Observable<HelpDetailInfo> {
        // A null user id becomes an empty string, so the map never holds null.
        val map = mapOf("userId" to (UserPrefsHelper.userId ?: ""), "pId" to pId,
            "version" to DeviceUtil.getAppVersion(BaseApplication.context), "ip" to DeviceUtil.getIp(BaseApplication.context))
        val api: HelpApi = RetrofitFactory.instance.create(HelpApi::class.java)
        return api.getHelpDetail(BaseReq(JSON.toJSONString(map))).convertResult()
    }

    /**
     * pageSize and createTime are forwarded unchanged; this method does no paging of its own, so
     * the caller picks any paging position.
     */
    fun getHelpList(pageSize: Int, createTime: String): Observable<List<HelpListInfo>> {
        val map = mapOf("userId" to (UserPrefsHelper.userId ?: ""),
            "pageSize" to pageSize, "createTime" to createTime,
            "version" to DeviceUtil.getAppVersion(BaseApplication.context), "ip" to DeviceUtil.getIp(BaseApplication.context))
        val api: HelpApi = RetrofitFactory.instance.create(HelpApi::class.java)
        return api.getHelpList(BaseReq(JSON.toJSONString(map))).convertResult()
    }

    /**
     * Builds the same map as getHelpList plus problemId, so it asks for one problem's answers with
     * the caller's pageSize and createTime.
     */
    fun getProblemAnswers(problemId: String, pageSize: Int, createTime: String): Observable<List<ProblemAnswerInfo>> {
        val map = mapOf("userId" to (UserPrefsHelper.userId ?: ""), "problemId" to problemId,
            "pageSize" to pageSize, "createTime" to createTime,
            "version" to DeviceUtil.getAppVersion(BaseApplication.context), "ip" to DeviceUtil.getIp(BaseApplication.context))
        val api: HelpApi = RetrofitFactory.instance.create(HelpApi::class.java)
        return api.getAnswers(BaseReq(JSON.toJSONString(map))).convertResult()
    }

    /**
     * Sends no user id; only version and ip go into the request.
     */
    fun getProblemPercent(): Observable<HelpPercentInfo> {
        val map = mapOf("version" to DeviceUtil.getAppVersion(BaseApplication.context),
            "ip" to DeviceUtil.getIp(BaseApplication.context))
        val api: HelpApi = RetrofitFactory.instance.create(HelpApi::class.java)
        return api.getHelpPercent(BaseReq(JSON.toJSONString(map))).convertResult()
    }

    fun getProblemTypes(): Observable<List<ProblemTypeInfo>> {
        val map = mapOf("version" to DeviceUtil.getAppVersion(BaseApplication.context),
            "ip" to DeviceUtil.getIp(BaseApplication.context))
        val api: HelpApi = RetrofitFactory.instance.create(HelpApi::class.java)
        return api.getProblemTypes(BaseReq(JSON.toJSONString(map))).convertResult()
    }
}
