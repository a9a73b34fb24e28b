/*
 * Keeps an in-memory cache of chat users' basic info and turns incoming messages into
 * notifications. One lazily built instance loads saved users from DbHelper into a map keyed by
 * lower-cased openId; putImUserInfo and putNewMessages add to it later. putNewMessages routes
 * three fixed sender ids to their own notifications. Other messages contribute user info from a
 * message attribute and raise a chat notification unless they come from curChatOpenId.
 */
package com.yj.healing.helper

import com.aimiguo.chatlibrary.event.MsgReceivedEvent
import com.aimiguo.chatlibrary.utils.ConversationTypeUtils
import com.alibaba.fastjson.JSON
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.kotlin.base.common.BaseApplication
import com.yj.healing.R
import com.yj.healing.db.ImUserInfo
import org.greenrobot.eventbus.EventBus

/**
 * 简单保存一份相关用户的基础信息到内存
 */
class ImInfoManager {

    // 用户信息映射，键为环信openId(小写)，值为对应的用户信息
    private val imUserInfoMap = mutableMapOf<String, ImUserInfo>()

    /**
     * 表示当前与哪个用户（环信openid）正在聊天
     */
    var curChatOpenId = ""

    /**
     * Runs once, on the first getInstance call; entries with a null openId are skipped, and later
     * entries overwrite earlier ones that share the same lower-cased key.
     */
    init {
        val userInfos = DbHelper.getImUserInfos()
        userInfos?.run {
            for (info in this) {
                info.openId?.run {
                    imUserInfoMap[this.toLowerCase()] = info
                }
            }
        }
    }

    companion object {
        /**
         * Volatile makes the assigned instance visible to threads that read it outside the lock.
         */
        @Volatile
        private var INSTANCE: ImInfoManager? = null

        /**
         * Renames the Java getter so it does not clash with the getInstance function below.
         */
        @get:JvmName("instanceValue")
        val instance: ImInfoManager get() = getInstance()

        fun getInstance(): ImInfoManager {

            // The null check is repeated inside the lock, so only one instance is built.
            if (INSTANCE == null) {
                synchronized(ImInfoManager::class) {
                    if (INSTANCE == null) {
                        INSTANCE = ImInfoManager()
                    }
                }
            }
            return INSTANCE!!
        }
    }

    /**
     * Returns the live map itself, so changes made by callers affect the cache.
     */
    fun getImUserInfos() = imUserInfoMap

    /**
     * 获取用户信息，openId为小写
     */
    fun getImUserInfo(openId: String) = imUserInfoMap[openId]

    /**
     * 加入或更新用户信息
     */
    fun putImUserInfo(userId: String, nickname: String, avatar: String, openId: String) {
        // The key is used exactly as given, not lower-cased, so callers must pass the lower-case
        // openId to reach entries stored by init or putNewMessages; for an existing entry only
        // nickname and avatar change.
        if (!imUserInfoMap.containsKey(openId)) {
            imUserInfoMap[openId] = ImUserInfo(userId, avatar, nickname, openId)
        } else {
            imUserInfoMap[openId]?.nickName = nickname
            imUserInfoMap[openId]?.avatar = avatar
        }
    }

    /**
     * 接收到新消息时遍历
     * 把消息携带的用户信息加进映射缓存
     * @param messages 新消息集合
     * @param isNotification 是否需要显示提示
     */
    fun putNewMessages(isNotification: Boolean = false, messages: List<EMMessage>) {
        for (message in messages) {

            // Each fixed sender id below ends with continue, so those messages never add user info
            // and never reach the chat notification at the end.
            when (message.from) {

                "push_meditation" -> {
                    //冥想建议通知
                    if (isNotification) {
                        try {
                            val bodyStr = message.body.toString()
                            // Text before the first quote is taken as a prefix, then that prefix,
                            // the quote and the final character are cut off: for body text ab"xyz"
                            // the result is xyz; with no quote, indexOf gives -1 and substring
                            // throws, which the catch absorbs.
                            val startIndex = message.body.toString().indexOf("\"")
                            val mid = bodyStr.substring(0, startIndex)
                            val bodyStrMissMid = message.body.toString().substring(mid.length + 1, message.body.toString().length - 1)
                            NotificationHelper.notifyMusicRecommend(BaseApplication.context,bodyStrMissMid)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        clearXiaoYuOrReplyConversationUnreadCount(message.from)
                    }
                    continue
                }

                "xiaoyu" -> {
                    //小鱼消息通知
                    if (isNotification) {
                        val title = BaseApplication.context.getString(R.string.notification_xiao_yu)
                        NotificationHelper.notification(BaseApplication.context, title, "1")
                        EventBus.getDefault().post(MsgReceivedEvent("1"))
                    }
                    continue
                }

                "yujia_reply_push" -> {
                    //帮助回复推送
                    if (isNotification) {
                        val title = BaseApplication.context.getString(R.string.notification_reply_help)
                        NotificationHelper.notification(BaseApplication.context, title, "3")
                        clearXiaoYuOrReplyConversationUnreadCount(message.from)
                        EventBus.getDefault().post(MsgReceivedEvent("3"))
                    }
                    continue
                }

            }
            var imUserInfo: ImUserInfo? = null
            val imInfoStr = message.getStringAttribute("userInfo", "")
            if (imInfoStr.isNotEmpty()) {
                // The sender id replaces any openId from the attribute, and an entry already in
                // the map is kept unchanged rather than updated.
                imUserInfo = JSON.parseObject(imInfoStr, ImUserInfo::class.java)
                imUserInfo.openId = message.from
                if (imUserInfo.openId != null) {
                    val lowerCaseOpenId = imUserInfo.openId.toLowerCase()
                    if (!imUserInfoMap.containsKey(lowerCaseOpenId)) {
                        imUserInfoMap[lowerCaseOpenId] = imUserInfo
                    }
                }
            }
            // Compared with the raw sender id, not lower-cased; if the attribute was empty, the
            // notification gets a null user info.
            if (isNotification && message.from != curChatOpenId) {
                val title = BaseApplication.context.getString(R.string.notification_chat)
                NotificationHelper.notification(BaseApplication.context, title, "2", imUserInfo)
                EventBus.getDefault().post(MsgReceivedEvent("2"))
            }
        }
    }

    fun clearXiaoYuOrReplyConversationUnreadCount(fromId: String) {
        // Passing true creates the conversation if it does not exist yet, before its messages are
        // marked read.
        EMClient.getInstance().chatManager().getConversation(fromId, ConversationTypeUtils.getConversationType(1), true).markAllMessagesAsRead()

    }
}
