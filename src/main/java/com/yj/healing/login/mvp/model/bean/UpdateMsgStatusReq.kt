/*
 * Immutable value holder pairing a pmId with version and ip strings.
 */
package com.yj.healing.login.mvp.model.bean

data class UpdateMsgStatusReq(
        val pmId: String,
        val version: String,
        val ip: String)
