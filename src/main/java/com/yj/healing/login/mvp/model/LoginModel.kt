/*
 * Logs a user in through the account service's login call, either from a ready LoginReq or from an
 * identity token with the remaining fields filled in here. Both paths serialize their fields to a
 * JSON string, wrap it in a BaseReq and pass the reply through convertResult to give a LoginInfo
 * stream. Because it inherits SendCodeModel, the same object can also request verification codes.
 */
package com.yj.healing.login.mvp.model

import com.alibaba.fastjson.JSON
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.net.RetrofitFactory
import com.kotlin.base.utils.AppUtils
import com.kotlin.base.view.convertResult
import com.yj.healing.api.AccountApi
import com.yj.healing.helper.BaseReq
import com.yj.healing.login.mvp.model.bean.LoginInfo
import com.yj.healing.login.mvp.model.bean.LoginReq

import io.reactivex.Observable

open class LoginModel: SendCodeModel() {
    fun login(param: LoginReq) : Observable<LoginInfo> {
        val loginApi = RetrofitFactory.getLazyInstance().createService(AccountApi::class.java)
        val params = JSON.toJSONString(param)
        return loginApi.login(BaseReq(params)).convertResult()
    }

    fun phoneLogin(identityToken: String, loginType: String, wxMpOpenId:String, wxUnionId: String, registerType: String) : Observable<LoginInfo> {
        // channelType is fixed at "1", while ip and version are read from the device on every
        // call.
        val param = mapOf("identityToken" to identityToken, "loginType" to loginType, "wxMpOpenId" to wxMpOpenId, "wxUnionId" to wxUnionId, "channelType" to "1", "registerType" to registerType, "ip" to AppUtils.getIpAddress(BaseApplication.context), "version" to AppUtils.getVersionName(BaseApplication.context))
        val loginApi = RetrofitFactory.getLazyInstance().createService(AccountApi::class.java)
        val params = JSON.toJSONString(param)
        return loginApi.login(BaseReq(params)).convertResult()
    }
}
