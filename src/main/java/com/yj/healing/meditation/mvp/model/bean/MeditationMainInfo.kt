package com.yj.healing.meditation.mvp.model.bean

/**
 *  msId : 冥想种类主键, msTitle : 标题, msStatus : 状态, msSort : 排序, msType : 类型, msSpecial : 特殊标记，msIntroduce : 冥想简介, msBackgroudUrl: 冥想类型背景图
 */
data class MeditationMainInfo(val msId: String, val msTitle: String, val msStatus: String,
                              val msSort: String, val msType: String, val msSpecial: String,
                              val msIntroduce: String, val msBackgroudUrl: String)
