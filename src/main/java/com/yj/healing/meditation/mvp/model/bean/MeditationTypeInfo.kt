package com.yj.healing.meditation.mvp.model.bean

import java.io.Serializable

/**
 * 专辑类目的对象
 */
class MeditationTypeInfo(val mtId:String, val msId:String, val mtTitle:String, val mtIntroduce:String,val mtBackgroudUrl:String,val mtPlayImageUrl:String,val mtShortIntroduce:String):Serializable {
}
