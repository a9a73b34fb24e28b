package com.yj.healing.setting.mvp.model.bean

/**
 * Body for switching one notification type; type and state are digit strings.
 */
data class NotificationReq
(
        val userId: String,
        /**
         * 0 总开关 1 系统消息 2 聊天消息 3 回答问题的提醒
         */
        val noticeType: String,
        /**
         * 通知状态 0：关 1：开
         */
        val openType: String,
        /**
         * app版本号
         */
        val version: String,
        /**
         * 用户ip
         */
        val ip: String
)
