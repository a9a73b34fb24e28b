package com.yj.healing.base2

import com.alibaba.fastjson.JSON
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.net.RetrofitFactory
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.view.convertBoolean
import com.kotlin.base.view.convertResult
import com.yj.healing.api3.UserApi
import com.yj.healing.helper.BaseReq
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.meditation.mvp.model.bean.DeleteUserDataReq
import com.yj.healing.pay.api.PayApi
import com.yj.healing.user.mvp.model.bean.MemberInfo
import io.reactivex.Observable

/**
 * Requests every model may need: the user's status (an error code tells a muted or logged-out
 * user), the membership state and deleting one of the user's own records.
 */
open class ApiRequests {

    /**
     * Emits true when the user may act; a muted user ends in BaseException code "20018".
     */
    fun getUserStatus(type: Int, openId: String): Observable<Boolean> {
        val map = mapOf(
            "type" to type,
            "openId" to openId,
            "userId" to UserPrefsHelper.getUserId(),
            "version" to DeviceUtil.getAppVersion(BaseApplication.context),
            "ip" to DeviceUtil.getIpAddress(BaseApplication.context)
        )
        val api = RetrofitFactory.instance.createService(UserApi::class.java)
        return api.getUserStatus(BaseReq(JSON.toJSONString(map))).convertBoolean()
    }

    fun getMemberInfo(): Observable<MemberInfo> {
        val map = mapOf(
            "userId" to UserPrefsHelper.getUserId(),
            "version" to DeviceUtil.getAppVersion(BaseApplication.context),
            "ip" to DeviceUtil.getIpAddress(BaseApplication.context)
        )
        val api = RetrofitFactory.instance.createService(PayApi::class.java)
        return api.getMemberInfo(BaseReq(JSON.toJSONString(map))).convertResult()
    }

    /**
     * Deletes a record of the user; type is the record type (0 mood, 5 experience, ...).
     */
    fun deleteUserData(type: String, id: String): Observable<Boolean> {
        val req = DeleteUserDataReq(type, id, UserPrefsHelper.getUserId(), DeviceUtil.getAppVersion(BaseApplication.context))
        val api = RetrofitFactory.instance.createService(UserApi::class.java)
        return api.deleteUserData(BaseReq(JSON.toJSONString(req))).convertBoolean()
    }
}

fun getUserStatus(type: Int, openId: String): Observable<Boolean> = ApiRequests().getUserStatus(type, openId)
