/*
 * Runs on the UI thread after a chat disconnect. Only when the code means the account was removed
 * or signed in elsewhere, it logs the user out locally: it shows a toast, clears every chat
 * conversation, deletes stored chat user info, drops the saved user and four cached preference
 * keys, then resets the screen.
 */
package com.yj.healing.main.ui.activity

import com.hyphenate.EMError
import com.hyphenate.chat.EMChatManager
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.kotlin.base.common.ActivityManager
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.utils.SpUtils
import com.kotlin.base.utils.ToastUtils
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.db.AppDatabase
import com.yj.healing.helper.UserPrefsHelper
import org.jetbrains.anko.internals.AnkoInternals
import kotlinx.android.synthetic.main.act_main.*

internal class DisconnectRunnable(private val listener: ConnectionListener, private val code: Int) : Runnable {

    override fun run() {
        // Any other disconnect code falls through with no change.
        if (code == EMError.USER_REMOVED || code == EMError.USER_LOGIN_ANOTHER_DEVICE) {
            ToastUtils.getToast(listener.activity).show("您的账号已在其他设备登录")
            //然后要清空所有会话和聊天记录
            val chatManager: EMChatManager = EMClient.getInstance().chatManager()
            // The map may be null, hence the safe calls. An empty map clears nothing.
            val allConversations: Map<String, EMConversation>? = chatManager.allConversations
            allConversations?.values?.forEach {
                it.clearAllMessages()
            }
            // Each safe call skips the delete if the database or its DAO is null.
            AppDatabase.getInstance(BaseApplication.getContext())?.imUserInfoDao()?.deleteAll()
            UserPrefsHelper.putUserInfo(null)

            SpUtils.getInstance().remove("meditation_record_music_bean")
            SpUtils.getInstance().remove("mindfulness_record_music_bean")
            SpUtils.getInstance().remove("save_noise_cache")
            SpUtils.getInstance().remove("music_type_start")

            // True when another activity sits above the main one. In that case the whole stack is
            // finished and a fresh MainActivity is started. Otherwise the visible main screen only
            // hides its logged-in views in place.
            val anyStackTop = ActivityManager.getInstance().topActivity != listener.activity
            if (anyStackTop) {
                ActivityManager.getInstance().finishAll()
                AnkoInternals.internalStartActivity(listener.activity, MainActivity::class.java, emptyArray())
            } else {
                listener.activity.apply {
                    lay_meditation_content.setVisibleOrGone(false)
                    act_main_tv_msg_count.setVisibleOrGone(false)
                }
            }

        }
    }
}
