package com.yj.healing.mood.mvp.model.bean

/**
 * 心情评论实体
 */
class CommentsInfo
/**
 * @param cContent  评论内容
 * @param username  用户名
 * @param cId       评论id
 */
(val cContent: String, val username: String, val cId: String)
