package com.yj.healing.help.mvp.model.bean

/**
 * 求助问题类型：ptId 类型id，ptTypeName 类型名称
 * (one no-argument constructor: fastjson reads the cached list back with it)
 */
class ProblemTypeInfo {
    var ptId: String = ""
    var ptTypeName: String = ""
}
