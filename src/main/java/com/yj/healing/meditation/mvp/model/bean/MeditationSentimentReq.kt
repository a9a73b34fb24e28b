package com.yj.healing.meditation.mvp.model.bean

/**
 * 心情接口请求
 */
data class MeditationSentimentReq(val type:String, val mId:String, val pageSize:String, val createTime:String,val userId:String,val version:String,val ip:String)
