package com.yj.healing.user.mvp.model.event

/**
 * 修改了头像
 */
class AvatarChangedEvent(val avatar: String)
