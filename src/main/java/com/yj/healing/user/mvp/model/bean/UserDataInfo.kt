/*
 * Groups six counts stored as strings, a nullable list of UserDataContent entries and a non-null
 * UserInfo profile.
 */
package com.yj.healing.user.mvp.model.bean

data class UserDataInfo(
    val problemCount : String,
    val messageCount : String,
    val moodCount : String,
    val dateCount : String,
    val meditationCount : String,
    val mindfulnessCount : String,
    val userData : MutableList<UserDataContent>?,
    val user : UserInfo
)
