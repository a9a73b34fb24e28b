/*
 * Holds one answer with its author details, praise count and praise state.
 */
package com.yj.healing.help.mvp.model.bean

/**
 * Only praiseCount and praiseStatus are mutable, and createDate and createTime may be null.
 */
data class ProblemAnswerInfo(
		val paId: String,
		val openId: String,
		val userId: String,
		val paProblemAnswerContent: String,
		val username: String,
		val createDate: String?,
		val avatar: String,
		val paProblemId: String,
		var praiseCount: String,
		val createTime: String?,
		var praiseStatus: String
)
