/*
 * Fields for posting an answer to a help problem, serialized whole to JSON.
 */
package com.yj.healing.help.mvp.model.bean

data class AddHelpAnswerReq(
    val version :String,
    val paUserId :String,
    val paProblemId :String,
    val paProblemAnswerContent :String,
    val fromOpenId:String,
    val toOpenId:String,
    val ip:String
)
