package com.yj.healing.user.mvp.model.bean

/**
 * 会员信息
 */
data class MemberInfo(val effectiveEndDate: String,
                      val effectiveStartDate: String,
                      val username: String,
                      val avatar: String,
                      val memberStatus: String)
