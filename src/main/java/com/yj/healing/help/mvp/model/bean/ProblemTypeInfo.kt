package com.yj.healing.help.mvp.model.bean

/**
 * 求助问题类型：ptId 类型id，ptTypeName 类型名称
 */
data class ProblemTypeInfo(var ptId: String = "", var ptTypeName: String = "")
