/*
 * Requests a verification code: a SendCodeReq is serialized to JSON, wrapped in a BaseReq and
 * posted through the account service's sendCode call. convertBoolean then turns the reply into a
 * Boolean stream.
 */
package com.yj.healing.login.mvp.model

import com.alibaba.fastjson.JSON
import com.kotlin.base.net.RetrofitFactory
import com.kotlin.base.view.convertBoolean
import com.yj.healing.api.AccountApi
import com.yj.healing.base2.ApiRequests
import com.yj.healing.helper.BaseReq
import com.yj.healing.login.mvp.model.bean.SendCodeReq

import io.reactivex.Observable

open class SendCodeModel: ApiRequests() {
    fun sendCode(param: SendCodeReq): Observable<Boolean> {
        val api = RetrofitFactory.getLazyInstance().createService(AccountApi::class.java)
        val params = JSON.toJSONString(param)
        return api.sendCode(BaseReq(params)).convertBoolean()
    }
}
