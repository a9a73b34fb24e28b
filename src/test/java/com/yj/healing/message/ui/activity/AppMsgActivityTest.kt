/*
 * Seeds chat and help data through TestBackend, HelpModel and the chat SDK, then opens
 * AppMsgActivity and checks the reply badge, the rows and the screen each tap starts. send() logs
 * the chat client in as the sender before each message. The test therefore logs back in as the
 * receiver and stores that user's prefs before building the activity. The main looper is idled
 * after setup so the asynchronous loads fill the views.
 */
package com.yj.healing.message.ui.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.chat.ui.activity.ChatActivity
import com.yj.healing.help.mvp.model.HelpModel
import com.yj.healing.help.mvp.model.bean.AddHelpAnswerReq
import com.yj.healing.help.mvp.model.bean.AddHelpReq
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.laidOut
import com.yj.healing.user.ui.activity.HomepageActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The message centre lists chats, the notices row and the unread reply count, and opens each. */
@RunWith(RobolectricTestRunner::class)
class AppMsgActivityTest {

    @Before
    fun setUp() = TestBackend.start()

    @After
    fun tearDown() = TestBackend.stop()

    /**
     * Sends a text from one open id to another. The optional JSON is attached as the userInfo
     * attribute, and the chat row takes its nickname 小林 from it.
     */
    private fun send(from: String, to: String, text: String, userInfo: JSONObject? = null) {
        TestBackend.chatLogin(from)
        val message = EMMessage.createTxtSendMessage(text, to)
        userInfo?.let { message.setAttribute("userInfo", it) }
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    @Test
    fun chatsNoticesAndReplyCount_areShownAndOpenTheirScreens() {
        val me = TestBackend.login("13800000151")
        val friend = TestBackend.login("13800000152")
        val model = HelpModel()
        // me posts a help request under the first problem type. Its pId is found by title in the
        // first page of 15, and friend then answers it. That one answer is the reply count of 1
        // checked below.
        model.addHelp(AddHelpReq(model.getProblemTypes().blockingFirst().first().ptId, me.userId, "睡不好", "夜里总醒", "1", "")).blockingFirst()
        val pId = model.getHelpList(15, "0").blockingFirst().first { it.pProblemTitle == "睡不好" }.pId
        model.addHelpAnswer(AddHelpAnswerReq("1", friend.userId, pId, "喝点牛奶", friend.openId, me.openId, "")).blockingFirst()
        // A chat from friend carrying userInfo, so the row is found by its nickname 小林 and shows
        // the unread red point.
        send(friend.openId, me.openId, "你好呀", JSONObject().put("userId", friend.userId).put("nickName", "小林").put("avatar", ""))
        // A message from xiaoyu, which the test expects to appear as the row titled with the app
        // name.
        send("xiaoyu", me.openId, "欢迎来到疗愈")
        // The receiver must be the logged-in chat user when the activity reads its conversations.
        TestBackend.chatLogin(me)
        UserPrefsHelper.putUserInfo(me)

        val controller = Robolectric.buildActivity(AppMsgActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        val countView = activity.findViewById<TextView>(R.id.act_app_msg_tv_reply_count)
        // Pairs the visibility and the text so both are checked in one assertion.
        assertEquals(View.VISIBLE to "1", countView.visibility to countView.text.toString())
        // Nothing in this test gives an encouragement, so that badge stays hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.act_app_msg_tv_encourage_count).visibility)
        val rv = activity.findViewById<RecyclerView>(R.id.act_app_msg_rv).laidOut()
        val rows = (0 until rv.childCount).map { rv.getChildAt(it) }
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
        val chat = rows.single { text(it, R.id.item_message_tv_nickname) == "小林" }
        val notices = rows.single { text(it, R.id.item_message_tv_nickname) == activity.getString(R.string.app_name) }
        assertEquals("你好呀", text(chat, R.id.item_message_tv_content))
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.item_message_view_red_point).visibility)
        assertEquals("欢迎来到疗愈", text(notices, R.id.item_message_tv_content))

        val shadow = shadowOf(activity)
        chat.performClick()
        var next = shadow.nextStartedActivity
        // The chat screen receives friend's open id lowercased under chat_open_id.
        assertEquals(ChatActivity::class.java.name to friend.openId.toLowerCase(), next.component!!.className to next.getStringExtra("chat_open_id"))
        chat.findViewById<View>(R.id.item_message_iv_user_ic).performClick()
        next = shadow.nextStartedActivity
        // Tapping the avatar instead of the row opens the homepage with friend's user id.
        assertEquals(HomepageActivity::class.java.name to friend.userId, next.component!!.className to next.getStringExtra("homepage_user_id"))
        notices.performClick()
        assertEquals(YuNoticeActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.act_app_msg_ll_reply).performClick()
        next = shadow.nextStartedActivity
        // The replies row opens MsgReplyActivity with msg_type 0, the same type read by the tests
        // of that screen.
        assertEquals(MsgReplyActivity::class.java.name to "0", next.component!!.className to next.getStringExtra("msg_type"))
        controller.pause().stop().destroy()
    }
}
