/*
 * Sends two texts from the xiaoyu account to notice_reader, then logs the chat client in as
 * notice_reader and opens YuNoticeActivity. The notices must be listed in sending order, and
 * opening the screen must leave the xiaoyu conversation with no unread messages.
 */
package com.yj.healing.message.ui.activity

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.laidOut
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The notices of the system account are listed and read. */
@RunWith(RobolectricTestRunner::class)
class YuNoticeActivityTest {

    @Before
    fun setUp() = TestBackend.start()

    @After
    fun tearDown() = TestBackend.stop()

    @Test
    fun notices_areListedAndMarkedRead() {
        TestBackend.chatLogin("xiaoyu")
        listOf("欢迎来到疗愈", "今天也要好好休息").forEach {
            EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(it, "notice_reader"))
        }
        // Logging in as the reader after sending makes the conversation with xiaoyu the reader's
        // own.
        TestBackend.chatLogin("notice_reader")

        val controller = Robolectric.buildActivity(YuNoticeActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        val rv = activity.findViewById<RecyclerView>(R.id.act_yu_notice_rv).laidOut()
        assertEquals(listOf("欢迎来到疗愈", "今天也要好好休息"),
                (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.item_yu_notice_tv_content).text.toString() })
        // false means getConversation does not create a missing conversation, so the count read is
        // that of the conversation the messages reached.
        val conversation = EMClient.getInstance().chatManager().getConversation("xiaoyu", EMConversation.EMConversationType.Chat, false)
        assertEquals(0, conversation.unreadMsgCount)
        controller.pause().stop().destroy()
    }
}
