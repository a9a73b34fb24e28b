/*
 * Row data for one conversation in the message list, filled by MessageModel.getAppMsgInfos.
 */
package com.yj.healing.message.mvp.model.bean

class AppMsgInfo(
    var userId: String = "",
    var avatar: String = "",
    var nickname: String = "",
    val openId: String = "",
    val content: String = "",
    val time: Long = 0L,
    val isHavaUnReadInfo: Boolean = false
)
