package com.yj.healing.user.mvp.model.event

/**
 * 修改了手机号码
 */
class PhoneChangedEvent(val phone: String)
