package com.yj.healing.user.mvp.model.bean

/**
 * 获取用户信息
 * @param userId
 */
data class UserInfoReq(val userId : String)
