package com.yj.healing.mood.mvp.model.bean

/**
 * Coordinates, mood type and image may be null; user id, content, app version and ip are always
 * required.
 */
data class AddMoodReq(
		val mUserId: String,			//用户id
		val mMoodContent: String,//发布的内容
		val longitude: String?,		//经度
        val latitude: String?,			//纬度
        val mMoodTypeId: String?,			//发布类型
        val mImage1Url: String? = null,				//图片地址
        val version: String,										//APP版本号
        val ip: String					          //ip地址
)
