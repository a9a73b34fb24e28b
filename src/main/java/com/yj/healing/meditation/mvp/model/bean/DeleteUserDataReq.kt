/*
 * Immutable holder for four strings; unlike MeditationCountReq, it has no ip.
 */
package com.yj.healing.meditation.mvp.model.bean

data class DeleteUserDataReq(val udDataType: String, val udRelevanceId: String, val udUserId: String, val version: String)
