/*
 * Holds the user record that LoginModel's login calls return.
 */
package com.yj.healing.login.mvp.model.bean

/**
 * Only the time stamps, labelId and the WeChat ids are typed to accept null; the other fields are
 * non-null Strings.
 */
data class LoginInfo(
    val userId: String,
    val openId: String,
    val username: String,
    val phone: String,
    val avatar: String,
    val fingerprintStatus: String,
    val noticeStatus: String,
    val userStatus: String,
    val createTime: String?,
    val updateTime: String?,
    val lastLoginTime:  String?,
    val createDate: String?,
    val updateDate: String?,
    val lastLoginDate: String?,
    val labelId:  String?,
    val systemMessageStatus: String,
    val chatStatus: String,
    val wxOpenId: String?,
    val wxUnionId: String?,
)
