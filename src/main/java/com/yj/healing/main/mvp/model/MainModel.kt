/*
 * Each request builds a JSON string, wraps it in a BaseReq and converts the reply with
 * convertResult or convertBoolean. Most calls use params, which adds app version and IP to the
 * given pairs; the meditation, praise and complaint calls serialize request objects instead, and
 * the unread count is read locally.
 */
package com.yj.healing.main.mvp.model

import com.alibaba.fastjson.JSON
import com.hyphenate.chat.EMClient
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.net.RetrofitFactory
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.view.convertBoolean
import com.kotlin.base.view.convertResult
import com.yj.healing.common.api.AppApi
import com.yj.healing.helper.BaseReq
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.login.mvp.model.LoginModel
import com.yj.healing.main.mvp.model.bean.VersionInfo
import com.yj.healing.meditation.api.MeditationApi
import com.yj.healing.meditation.mvp.model.bean.MeditationCountReq
import com.yj.healing.mood.mvp.model.bean.ComplaintReq
import com.yj.healing.mood.mvp.model.bean.GivePraiseReq
import io.reactivex.Observable

/**
 * Requests shared by the home screen and the feature models that extend it: version check, push and
 * unread counts, UV and meditation counters, praise and complaint. Login, user status and deleting
 * user data come from LoginModel and ApiRequests.
 */
open class MainModel : LoginModel() {

    /**
     * Creates the AppApi service on every call rather than keeping one.
     */
    private fun appApi() = RetrofitFactory.instance.createService(AppApi::class.java)

    /**
     * Builds the map from the pairs, then version and ip; a later duplicate key wins in mapOf, so
     * a caller's own version or ip is replaced. Example: params("type" to "0") gives type, version
     * and ip.
     */
    private fun params(vararg pairs: Pair<String, Any?>) = JSON.toJSONString(mapOf(*pairs,
            "version" to DeviceUtil.getAppVersion(BaseApplication.context),
            "ip" to DeviceUtil.getIpAddress(BaseApplication.context)))

    fun getAppNewestVersion(): Observable<VersionInfo> {
        // No pairs are given, so the body carries only version and ip.
        return appApi().getAppNewestVersion(BaseReq(params())).convertResult()
    }

    fun getPushMessageCount(type: String): Observable<Int> {
        return appApi().getPushMessageCount(BaseReq(params("openId" to UserPrefsHelper.getUserOpenId(), "type" to type))).convertResult()
    }

    /**
     * Unread chat messages of all local conversations; read locally, no request.
     */
    fun getUnReadMsgCount(): Int = EMClient.getInstance().chatManager().unreadMessageCount

    fun pushUICount(pointId: String, pointName: String): Observable<Boolean> {
        return appApi().pushPointCount(BaseReq(params("userId" to UserPrefsHelper.getUserId(), "pointId" to pointId, "pointName" to pointName))).convertBoolean()
    }

    fun pushMeditationCount(mid: String, mrStatus: String): Observable<Boolean> {
        // MeditationCountReq receives version and IP by position, as params would add them.
        val req = MeditationCountReq(UserPrefsHelper.getUserId(), mid, mrStatus,
                DeviceUtil.getAppVersion(BaseApplication.context), DeviceUtil.getIpAddress(BaseApplication.context))
        return RetrofitFactory.instance.createService(MeditationApi::class.java)
                .addMeditationRecord(BaseReq(JSON.toJSONString(req))).convertBoolean()
    }

    fun addGivePraise(param: GivePraiseReq): Observable<Boolean> {
        // The praise request is sent as given; nothing adds version or IP here.
        return appApi().addGivePraise(BaseReq(JSON.toJSONString(param))).convertBoolean()
    }

    fun addComplaint(param: ComplaintReq): Observable<Boolean> {
        return appApi().addComplaint(BaseReq(JSON.toJSONString(param))).convertBoolean()
    }
}
