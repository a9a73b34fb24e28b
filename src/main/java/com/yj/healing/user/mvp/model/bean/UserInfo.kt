package com.yj.healing.user.mvp.model.bean

/** 个人信息 */
data class UserInfo(
    val userId : String,
    val openId : String,
    val wxOpenId : String,
    val wxUnionId : String,
    val username : String,
    val phone : String,
    val avatar : String?,
    val labelId : String?,
    val fingerprintStatus : String?,
    val systemMessageStatus : String?,
    val chatStatus : String?,
    val noticeStatus : String?,
    val userStatus : String?,
    val lastLoginTime : String?,
    val createDate : String?,
    val energyValue : String,
    val userLabels : MutableList<UserLabelInfo>?
)
