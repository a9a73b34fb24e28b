package com.yj.healing.setting.mvp.model.bean

/**
 *
 * @ProjectName:    healing
 * @Description:     回复问题的详情
 */
data class ReplyFeedBackInfo(
        /**
         * 创建时间
         */
        val createTime : Long,

        /**
         * 阅读状态（0:未读，1:已读）
         */
        val rfReadStatus : Int,
        /**
         * 问题的ID
         */
        val rfId : String,

        /***
         * 回复问题的内容
         */
        val rfReplyContent : String
)
