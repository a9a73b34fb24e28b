/*
 * Immutable holder pairing pId with pUserId, with value equality and copy from the data class.
 */
package com.yj.healing.help.mvp.model.bean

data class DeleteHelpReq(
    val pId: String,
    val pUserId: String
)
