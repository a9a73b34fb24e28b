/*
 * Names an answer and its user for deletion, sent without a JSON wrapper.
 */
package com.yj.healing.help.mvp.model.bean

data class DeleteHelpAnswerReq(
    val paId :String ,
    val paUserId :String
)
