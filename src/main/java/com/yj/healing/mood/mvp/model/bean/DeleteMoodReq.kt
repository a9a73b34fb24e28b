/*
 * Holds three required, read-only strings; data class equality and copy cover all three.
 */
package com.yj.healing.mood.mvp.model.bean

data class DeleteMoodReq(
		val mId: String,
        val mUserId: String,
        val id: String
)
