/*
 * Immutable value holding one energy record: creation time as both a number and a string, a
 * behavior type and name, an integer type and value, and user and record ids.
 */
package com.yj.healing.user.mvp.model.bean

/**
 * Generated equals and hashCode compare all eight fields.
 */
data class EnergyInfo(val createTime: Number,  //时间
                      val createDate: String,    //字符串时间
                      val ueBehaviorType: Number,
                      val ueBehaviorName: String,
                      val ueType: Int,
                      val ueValue: Int,
                      val ueUserId: Number,
                      val ueId: Number)
