package com.yj.healing.meditation.mvp.model.bean

/**
 * userId, 冥想主键 mId, 冥想状态 mrStatus
 */
data class MeditationCountReq(val userId: String, val mId: String, val mrStatus: String, val version: String, val ip: String)
