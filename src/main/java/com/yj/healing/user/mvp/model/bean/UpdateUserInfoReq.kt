/*
 * Carries the fields of a user-profile update request as one immutable value.
 */
package com.yj.healing.user.mvp.model.bean

/**
 * userId, updateType, version and ip are required; username, avatar, labelId, wxMpOpenId and
 * wxUnionId may be null.
 */
data class UpdateUserInfoReq(val userId: String, val username: String?,
                         val avatar: String?, val labelId: String?
            , val updateType: String, val version: String, val ip: String, val wxMpOpenId: String?,
                         val wxUnionId: String?)
