/*
 * Data holder for a list entry; every field has a default, so it can be built with no arguments.
 */
package com.yj.healing.help.mvp.model.bean

/**
 * Only praiseCount, praiseStatus and answerCount are var, so they can change in place; createDate
 * is the only nullable field.
 */
data class HelpListInfo(
        val pProblemContent: String = "",
        val pId: String = "-1",
        val createDate: String? = null,
        val pProblemTitle: String = "",
        val pProblemTypeId: String = "",
        var praiseCount: String = "0",
        var praiseStatus: String = "0",
        val createTime: Long = 0,
        var answerCount: String = "",
        val username: String = "",
        val pUserId: String = "",
        val avatar: String = "",
        val openId: String = ""
)
