/*
 * Holds six required, read-only strings; none is nullable or defaulted, so every field must be
 * passed when constructing it.
 */
package com.yj.healing.mood.mvp.model.bean

data class GivePraiseReq(
		val gpPraiseType: String,
        val gpRelevanceId: String,
        val gpUserId: String,
        val fromOpenId: String,	//点赞者openId
		val toOpenId: String,		//被点赞者openId
        val version: String
)
