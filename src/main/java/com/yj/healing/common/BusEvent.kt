package com.yj.healing.common

import com.yj.healing.user.mvp.model.bean.UserDataContent

/**
 * A tapped homepage record: the item, what was tapped (code) and its list position.
 */
data class BusEvent(val data: UserDataContent, val code: Int, val position: Int)
