/*
 * Holds the two string fields, lableName and lableNum, that ChatModel.getUserSame returns.
 */
package com.yj.healing.chat.mvp.model.bean

data class UserSameInfo(val lableName: String, val lableNum: String)
