/*
 * Holds six required, read-only strings; as a data class, equality compares all six.
 */
package com.yj.healing.mood.mvp.model.bean

data class ComplaintReq(
		val userId: String,
        val ucType: String,
        val ucContent: String,
        val ucRelevanceId: String,
        val ucComplaintType: String,
        val version: String
)
