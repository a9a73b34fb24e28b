/*
 * Immutable value holder for the four string fields pmToOpenId, type, version and ip.
 */
package com.yj.healing.login.mvp.model.bean

data class UpdateAllMsgStatusReq(
        val pmToOpenId: String,
        val type: String,
        val version: String,
        val ip: String)
