/*
 * Request body for a phone-number change, serialized to JSON by UserModel.changePhone.
 */
package com.yj.healing.user.mvp.model.bean

data class ChangePhoneReq(
    val userId:String,
    val phone:String,
    val code:String,
    val version:String,
    val ip:String
)
