/*
 * Carries the phone, app version and IP sent with a verification-code request.
 */
package com.yj.healing.login.mvp.model.bean

data class SendCodeReq(
    val vcPhone: String,
    val version: String,
    val ip: String,
)
