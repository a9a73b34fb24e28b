package com.yj.healing.user.mvp.model.event

/**
 * 修改了昵称
 */
class NicknameChangedEvent(val newName: String)
