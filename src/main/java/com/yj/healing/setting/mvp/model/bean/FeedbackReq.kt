/*
 * Payload addFeedback serializes to JSON; property names become the keys sent.
 */
package com.yj.healing.setting.mvp.model.bean

data class FeedbackReq(
    val fiUserId: String,
    val fiContent: String,
    val version:String,
    val ip:String,
)
