/*
 * Fields that cancelAccount serializes to JSON to cancel the current account.
 */
package com.yj.healing.setting.mvp.model.bean

data class CancelAccountReq(
    val userId: String,
    val version:String,
    val ip:String,
)
