/*
 * Fields for posting a new help problem, serialized whole to JSON.
 */
package com.yj.healing.help.mvp.model.bean

data class AddHelpReq(
    val pProblemTypeId :String,
    val pUserId :String,
    val pProblemTitle :String,
    val pProblemContent :String,
    val version :String,
    val ip:String
)
