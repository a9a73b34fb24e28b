/*
 * Builds the user-related server requests. Each method gathers its parameters, usually with the
 * app version and the device IP, into a map or request bean. It turns that into a JSON string with
 * fastjson, wraps it in BaseReq, and sends it through a UserApi from RetrofitFactory. Query calls
 * pass the reply through convertResult to get typed data. Update and delete calls pass it through
 * convertBoolean to get an Observable of Boolean.
 */
package com.yj.healing.user.mvp.model

import com.alibaba.fastjson.JSON
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.net.RetrofitFactory
import com.kotlin.base.utils.AppUtils2
import com.kotlin.base.view.convertBoolean
import com.kotlin.base.view.convertResult
import com.yj.healing.api3.UserApi
import com.yj.healing.helper.BaseReq
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.login.mvp.model.SendCodeModel
import com.yj.healing.user.mvp.model.bean.ChangePhoneReq
import com.yj.healing.user.mvp.model.bean.ChoiceHeadInfo
import com.yj.healing.user.mvp.model.bean.EnergyInfo
import com.yj.healing.user.mvp.model.bean.UpdateUserInfoReq
import com.yj.healing.user.mvp.model.bean.UserDataInfo
import com.yj.healing.user.mvp.model.bean.UserInfo
import com.yj.healing.user.mvp.model.bean.UserLabelInfo

import io.reactivex.Observable

class UserModel : SendCodeModel() {

    //获取用户信息
    fun getUserInfo(userId:String):Observable<UserInfo> {
        // Version and IP are read at call time, so each request carries the current values.
        val map = mapOf(
            "userId" to userId,
            "version" to AppUtils2.getAppVersion(BaseApplication.context),
            "ip" to AppUtils2.getIpAddress(BaseApplication.context)
        )
        // A UserApi is created on every call rather than stored, so this class keeps no state
        // between requests.
        val userApi = RetrofitFactory.instance.create(UserApi::class.java)
        return convertResult(userApi.getUserInfo(BaseReq(JSON.toJSONString(map))))
    }

    //获取用户数据
    fun getUserDataInfo(userId:String,type:String):Observable<UserDataInfo> {
        val map = mapOf(
            "version" to AppUtils2.getAppVersion(BaseApplication.context),
            "userId" to userId,
            "type" to type,
            "ip" to AppUtils2.getIpAddress(BaseApplication.context)
        )
        val userApi = RetrofitFactory.instance.create(UserApi::class.java)
        // type is forwarded unchecked; which data comes back depends only on the server's reading
        // of it.
        return convertResult(userApi.getUserDataSign(BaseReq(JSON.toJSONString(map))))
    }

    //获取用户标签
    fun getUserLabels(): Observable<List<UserLabelInfo>> {
        val map = mapOf(
            "version" to AppUtils2.getAppVersion(BaseApplication.context),
            "ip" to AppUtils2.getIpAddress(BaseApplication.context)
        )
        val userApi = RetrofitFactory.instance.create(UserApi::class.java)
        return convertResult(userApi.getUserLabelsSign(BaseReq(JSON.toJSONString(map))))
    }


    //更新用户信息
    fun updateUserInfo(param: UpdateUserInfoReq): Observable<Boolean> {
        val userApi = RetrofitFactory.instance.create(UserApi::class.java)
        // The caller's bean is serialized as given, so no version or IP is added here;
        // UpdateUserInfoReq must already carry every field the server needs.
        return convertBoolean(userApi.updateUserInfo(BaseReq(JSON.toJSONString(param))))
    }

    //获取头像
    fun getAvatarList(): Observable<List<ChoiceHeadInfo>> {
        val map = mapOf(
            "version" to AppUtils2.getAppVersion(BaseApplication.context),
            "ip" to AppUtils2.getIpAddress(BaseApplication.context)
        )
        val userApi = RetrofitFactory.instance.create(UserApi::class.java)
        return convertResult(userApi.getAvatarListSign(BaseReq(JSON.toJSONString(map))))
    }

    //修改手机号
    fun changePhone(phone:String,code: String): Observable<Boolean> {

        // If no user id is stored, an empty string is sent, because ChangePhoneReq takes a
        // non-null userId.
        val userId = UserPrefsHelper.getUserId() ?: ""
        val userApi = RetrofitFactory.instance.create(UserApi::class.java)
        // The bean's fields become the JSON keys, so renaming a ChangePhoneReq property changes
        // the request body.
        return convertBoolean(
            userApi.changePhone(
                BaseReq(
                    JSON.toJSONString(
                        ChangePhoneReq(
                            userId,
                            phone,
                            code,
                            AppUtils2.getAppVersion(BaseApplication.context),
                            AppUtils2.getIpAddress(BaseApplication.context)
                        )
                    )
                )
            )
        )

    }

    //删除评论
    fun deleteDetailsComment(udRelevanceId: String): Observable<Boolean> {
        // Unlike changePhone, the stored id goes in as is, with no empty-string fallback. The
        // comment id is sent under the key cId.
        val map = mapOf(
            "userId" to UserPrefsHelper.getUserId(),
            "cId" to udRelevanceId,
            "version" to AppUtils2.getAppVersion(BaseApplication.context),
            "ip" to AppUtils2.getIpAddress(BaseApplication.context)
        )
        val userApi = RetrofitFactory.instance.create(UserApi::class.java)
        return convertBoolean(userApi.deleteComment(BaseReq(JSON.toJSONString(map))))
    }

    //获取能量列表
    fun getEnergys(userId: String): Observable<List<EnergyInfo>> {
        // Same shape as getUserInfo, but it goes to the energy endpoint and returns a list.
        val map = mapOf(
            "version" to AppUtils2.getAppVersion(BaseApplication.context),
            "userId" to userId,
            "ip" to AppUtils2.getIpAddress(BaseApplication.context)
        )
        val userApi = RetrofitFactory.instance.create(UserApi::class.java)
        return convertResult(userApi.getEnergySign(BaseReq(JSON.toJSONString(map))))
    }


}
