/*
 * Holds one message record as a Kotlin data class, so equality, hashing and copy cover all fifteen
 * constructor fields.
 */
package com.yj.healing.message.mvp.model.bean

/**
 * Only pmStatus is a var, so it can change in place on an existing instance.
 */
data class MsgReplyEncourageInfo(
        val fromOpenId: String,
        val toOpenId: String,
        val openId: String,
        val avatar: String,
        val pmId: String,
        val userId: String,
        val pmType: String,
        val pmMessageType: String,
        var pmStatus: Int,
        val pmRelevanceType: Int,
        val createTime: Long,
        val pmRelevanceData: String,
        val pmMessageContent: String,
        val pmRelevanceId: String,
        val username: String
)
