/*
 * Carries a phone login's fields, which LoginModel.login serializes to JSON unchanged.
 */
package com.yj.healing.login.mvp.model.bean

data class LoginReq(
    val phone: String,
    val code: String,
    val loginType: String,
    val version: String,
    val ip: String,
    val registerType: String
)
