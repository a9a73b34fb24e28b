/*
 * Sends the app's settings requests: notice toggles, feedback submission, the feedback list and
 * account cancellation. Each method reads the stored userId at call time and adds the app version
 * and IP address from BaseApplication.context. It serializes the payload with fastjson into a
 * string wrapped in BaseReq and calls a SettingApi service from RetrofitFactory.lazyInstance. The
 * reply is mapped to an Observable with convertBoolean or convertResult. No state is kept between
 * calls.
 */
package com.yj.healing.setting.mvp.model

import com.alibaba.fastjson.JSON
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.net.RetrofitFactory
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.view.convertBoolean
import com.kotlin.base.view.convertResult
import com.yj.healing.api2.SettingApi
import com.yj.healing.helper.BaseReq
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.setting.mvp.model.bean.CancelAccountReq
import com.yj.healing.setting.mvp.model.bean.FeedbackInfo
import com.yj.healing.setting.mvp.model.bean.FeedbackReq
import com.yj.healing.setting.mvp.model.bean.NotificationReq

import io.reactivex.Observable

class SettingModel {


    /**
     * noticeType and openType are passed through unchanged as strings. They fill NotificationReq
     * in constructor order between userId and version, so swapping the arguments swaps the fields
     * sent.
     */
    fun openNotices(noticeType: String, openType: String): Observable<Boolean> {
        val userId = UserPrefsHelper.userId

        return RetrofitFactory.lazyInstance.createService(SettingApi::class.java)
            .openNotices(
                BaseReq(
                    JSON.toJSONString(
                        NotificationReq(
                            userId,
                            noticeType,
                            openType,
                            DeviceUtil.getAppVersion(BaseApplication.context),
                            DeviceUtil.getIpAddress(BaseApplication.context)
                        )
                    )
                )
            )
            .convertBoolean()
    }


    /**
     * content is sent as given, with no trimming or length or emptiness check here.
     */
    fun addFeedback(content: String) : Observable<Boolean>  {
        val userId = UserPrefsHelper.userId
        return RetrofitFactory.lazyInstance.createService(SettingApi::class.java)
            .addFeedback(
                BaseReq(
                    JSON.toJSONString(
                        FeedbackReq(
                            userId,
                            content,
                            DeviceUtil.getAppVersion(BaseApplication.context),
                            DeviceUtil.getIpAddress(BaseApplication.context)
                        )
                    )
                )
            )
            .convertBoolean()
    }


    /**
     * Unlike the other requests, this one builds a plain map, so the keys version, userId and ip
     * become the JSON field names directly. convertResult turns the reply into the FeedbackInfo
     * list.
     */
    fun getFeedbackInfos() : Observable<List<FeedbackInfo>> {
        val userId = UserPrefsHelper.userId
        val param = mapOf<String,String>(
            "version" to DeviceUtil.getAppVersion(BaseApplication.context),
            "userId" to userId,
            "ip" to DeviceUtil.getIpAddress(BaseApplication.context),
        )
        return RetrofitFactory.lazyInstance.createService(SettingApi::class.java)
            .getFeedbackList(BaseReq(JSON.toJSONString(param)))
            .convertResult()
    }

    /**
     * Only the user's identity and device details are sent; the method takes no arguments.
     */
    fun cancelAccount() : Observable<Boolean> {
        val userId = UserPrefsHelper.userId
        return RetrofitFactory.lazyInstance.createService(SettingApi::class.java)
            .cancelAccount(
                BaseReq(
                    JSON.toJSONString(
                        CancelAccountReq(
                            userId,
                            DeviceUtil.getAppVersion(BaseApplication.context),
                            DeviceUtil.getIpAddress(BaseApplication.context)
                        )
                    )
                )
            )
            .convertBoolean()
    }
}
