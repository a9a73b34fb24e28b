package com.yj.healing.mood.mvp.model.bean

/**
 * 心情评论用户头像信息实体
 */
class AvatarInfo
/**
 * @param avatar   头像
 * @param gpUserId 用户id
 */
(val avatar: String, val gpUserId: String)
