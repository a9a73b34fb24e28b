package com.yj.healing.contract

import com.kotlin.base.mvp.view.BaseView

interface ChatContract {
    interface ChatView : BaseView {
        /**
         * Reports whether the peer is blacklisted together with the cached nickname and avatar to
         * display.
         */
        fun renderBlockState(isInBlacklist: Boolean, openId: String, cacheNickName: String, cacheAvater: String)

        fun renderMuteState(isConversationMute: Boolean, isInBlacklist: Boolean)
    }

    interface ChatEventListener {
        fun onMessageSent(openId: String, cacheNickName: String, cacheAvater: String, msg: String, date: String)
        fun onRetry()
        fun onError(error: String)
        /**
         * Carries two blacklist flags whose difference is not shown by their names; callers must
         * keep the argument order.
         */
        fun onStatusChanged(openId: String, cacheNickName: String, isInBlacklist: Boolean, isInBlacklist1: Boolean)
    }
}
