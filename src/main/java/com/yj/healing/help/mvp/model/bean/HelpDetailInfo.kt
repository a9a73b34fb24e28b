/*
 * Immutable holder for one detail record: every field is a non-null String except answerCount, an
 * Int, and no field has a default.
 */
package com.yj.healing.help.mvp.model.bean

data class HelpDetailInfo(
        val pProblemContent: String,
        val pId: String,
        val openId: String,
        val createDate: String,
        val pProblemTitle: String,
        val pViewCount: String,
        val pProblemTypeId: String,
        val praiseCount: String,
        val praiseStatus: String,
        val createTime: String,
        val username: String,
        val pUserId: String,
        val avatar: String,
        val answerCount: Int
)
