package com.yj.healing.meditation.mvp.model.bean

/**
 * 发布评论
 */
data class PublishMeditationReq(val mId:String, val userId:String, val msContent:String, val meditationCount:String,val meditationTitle:String,val version:String,val ip:String)
