/*
 * Exercises ChatActivity against the backend replacement and the in-process chat client. It covers
 * the shared-label header, sending, receiving while open, paging history, marking messages read,
 * resending a failed message and caching the peer on exit. Each test logs both users in at the
 * backend and clears their chats. It then switches the single chat-client session between them
 * with chatLogin, sending as one user and checking as the other. The conversation objects are read
 * directly to confirm what the screen did.
 */
package com.yj.healing.chat.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.kotlin.base.common.BaseApplication
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.drag
import com.yj.healing.db.AppDatabase
import com.yj.healing.login.mvp.model.bean.LoginInfo
import com.yj.healing.user.mvp.model.UserModel
import com.yj.healing.user.mvp.model.bean.UpdateUserInfoReq
import com.yj.healing.user.ui.activity.HomepageActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** A one-to-one chat opened with the extras ComHelper.startChatActivity sends. */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {

    @Before
    fun setUp() = TestBackend.start()

    @After
    fun tearDown() = TestBackend.stop()

    /**
     * The current session's conversation with that user, keyed by their openId; the true flag has
     * the client create it when none exists, so an empty chat still returns one.
     */
    private fun conversation(with: LoginInfo): EMConversation = EMClient.getInstance().chatManager().getConversation(with.openId, null, true)

    /**
     * Every message in these tests is plain text, so the body is read as a text body.
     */
    private fun text(message: EMMessage) = (message.body as EMTextMessageBody).message

    /** The message rows the list shows (after its header), by their text. */
    private fun rows(list: ListView) = (list.headerViewsCount until list.count).map { text(list.getItemAtPosition(it) as EMMessage) }

    /** The row view of the message with [text], as the list lays it out. */
    private fun row(list: ListView, text: String): View {
        // measure(0, 0) passes unspecified specs, and a 100000-pixel-tall layout makes the list
        // create a child for every row, so any message can be found, not only the ones on screen.
        list.measure(0, 0); list.layout(0, 0, 1080, 100000)
        return (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.chat_row_tv_content)?.text?.toString() == text }
    }

    /** Scrolls the list to its top and pulls it down (the older messages load after 600 ms). */
    private fun pull(activity: ChatActivity) {
        // Scrolls to row 0 and lets a second of looper time pass before the drag; the drag's own
        // three-second idle covers the 600 ms load.
        activity.findViewById<ListView>(R.id.act_chat_rv_msg).setSelection(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.act_chat_refresh).drag(600)
    }

    @Test
    fun sharedLabels_sentTextReachesBothConversations_aReplyShowsAtOnce_thePeerIsCachedOnLeaving() {
        // Only me is stored as the app's current user; the peer exists at the backend alone.
        val me = TestBackend.loginAndStore("13900000700")
        val peer = TestBackend.login("13900000701")
        listOf(me to "1,2", peer to "2,3").forEach { (user, labels) ->
            UserModel().updateUserInfo(UpdateUserInfoReq(user.userId, null, null, labels, "2", "1.3.2", "", null, null)).blockingFirst()
        }
        // chatReset ends logged out, so me is logged in again before the screen opens.
        TestBackend.chatReset(peer, me)
        TestBackend.chatLogin(me)
        val controller = open(peer)
        val activity = controller.get()
        // The title comes from the chat_nickname extra. The labels 1,2 and 2,3 share only label 2,
        // so the header names that one label and counts one in common.
        assertEquals("小林", activity.findViewById<TextView>(R.id.bar_title_tv_title).text.toString())
        assertEquals("你们都选择了「失业」", activity.findViewById<TextView>(R.id.layout_chat_head_tv1).text.toString())
        assertEquals("共有1个相同标签", activity.findViewById<TextView>(R.id.layout_chat_head_tv2).text.toString())

        activity.findViewById<EditText>(R.id.chat_input_menu_et).setText("你好")
        activity.findViewById<TextView>(R.id.chat_input_menu_tv_send).performClick()
        // Sending completes asynchronously, so the looper runs until the message is stored.
        TestBackend.waitFor { conversation(peer).allMsgCount == 1 }
        val sent = conversation(peer).lastMessage
        assertEquals("你好", text(sent))
        // The sent message carries a userInfo attribute whose text includes my user id.
        assertTrue(sent.getStringAttribute("userInfo", "").contains(me.userId))
        assertEquals(0, activity.findViewById<EditText>(R.id.chat_input_menu_et).length())

        // Sends the reply as peer, then switches back to me; running the looper delivers it to the
        // open screen.
        TestBackend.chatLogin(peer)
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("你好呀", me.openId))
        TestBackend.chatLogin(me)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("你好", "你好呀"), rows(activity.findViewById(R.id.act_chat_rv_msg)))
        // The reply arrived while the chat was open, so it is already marked read.
        assertEquals(0, conversation(peer).unreadMsgCount)

        // Leaving the screen writes the peer into the local chat-peer cache, with the openId
        // lowercased.
        controller.pause().stop().destroy()
        val cached = AppDatabase.getInstance(BaseApplication.context)!!.imUserInfoDao().getAll()
        assertTrue(cached.any { it.userId == peer.userId && it.openId == peer.openId.toLowerCase() })

        // Seen from the peer's side, both messages are stored and only my message is unread.
        TestBackend.chatLogin(peer)
        assertEquals(listOf("你好", "你好呀"), conversation(me).loadMoreMsgFromDB(null, 20).map { text(it) })
        assertEquals(1, conversation(me).unreadMsgCount)
    }

    @Test
    fun history_showsTwentyAtATimeIsMarkedRead_andThePeersAvatarOpensTheirHomepage() {
        // Five older messages come from the peer, then twenty newer ones from me.
        val (me, peer) = meAndPeer("13900000702", "13900000703")
        TestBackend.chatLogin(peer)
        (1..5).forEach { EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("$it", me.openId)) }
        TestBackend.chatLogin(me)
        (6..25).forEach { EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("$it", peer.openId)) }
        TestBackend.chatLogin(me) // a later session: only the latest message is held in memory
        assertEquals(5, conversation(peer).unreadMsgCount)

        val controller = open(peer)
        val activity = controller.get()
        val list = activity.findViewById<ListView>(R.id.act_chat_rv_msg)
        // The screen loads the newest twenty, 6 to 25, and opening it clears the five unread.
        assertEquals((6..25).map { "$it" }, rows(list))
        assertEquals(0, conversation(peer).unreadMsgCount)
        // the 20 shown are all mine, but the peer replied before them: sending is not limited
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.act_chat_tv_hint_footer).visibility)

        // The first pull loads the five older messages above; the second finds none left and shows
        // the toast.
        pull(activity)
        assertEquals((1..25).map { "$it" }, rows(list))
        pull(activity)
        assertEquals(activity.getString(R.string.no_more_messages), ShadowToast.getTextOfLatestToast())

        // Message 5 was sent by the peer, so its avatar opens the peer's homepage with
        // is_show_goto set.
        row(list, "5").findViewById<View>(R.id.chat_row_iv_avatar).performClick()
        val homepage = shadowOf(activity).nextStartedActivity
        assertEquals(HomepageActivity::class.java.name, homepage.component!!.className)
        assertEquals(peer.userId, homepage.getStringExtra("homepage_user_id"))
        assertTrue(homepage.getBooleanExtra("is_show_goto", false))
        controller.pause().stop().destroy()
    }

    @Test
    fun failedMessage_canBeResent() {
        // Peer blacklists me, so my message to peer fails at the chat client.
        val (me, peer) = meAndPeer("13900000704", "13900000705")
        TestBackend.chatLogin(peer)
        EMClient.getInstance().contactManager().addUserToBlackList(me.openId, false)
        TestBackend.chatLogin(me)
        val controller = open(peer)
        val activity = controller.get()
        val list = activity.findViewById<ListView>(R.id.act_chat_rv_msg)
        activity.findViewById<EditText>(R.id.chat_input_menu_et).setText("在吗")
        activity.findViewById<TextView>(R.id.chat_input_menu_tv_send).performClick()
        TestBackend.waitFor { conversation(peer).allMsgCount == 1 }
        assertEquals(EMMessage.Status.FAIL, conversation(peer).lastMessage.status)
        // The failed message's row shows the fail icon.
        assertEquals(View.VISIBLE, row(list, "在吗").findViewById<View>(R.id.chat_row_iv_fail).visibility)

        TestBackend.chatLogin(peer)
        EMClient.getInstance().contactManager().removeUserFromBlackList(me.openId)
        TestBackend.chatLogin(me)
        // With the block lifted, tapping the fail icon resends that message.
        row(list, "在吗").findViewById<View>(R.id.chat_row_iv_fail).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(EMMessage.Status.SUCCESS, conversation(peer).lastMessage.status)
        assertEquals(View.GONE, row(list, "在吗").findViewById<View>(R.id.chat_row_iv_fail).visibility)
        controller.pause().stop().destroy()

        TestBackend.chatLogin(peer)
        // The peer holds exactly one copy: the blocked attempt never arrived and the resend
        // delivered it once.
        assertEquals(listOf("在吗"), conversation(me).allMessages.map { text(it) })
    }
}

/** Opens the chat with [peer], with the extras ComHelper.startChatActivity sends. */
internal fun open(peer: LoginInfo): ActivityController<ChatActivity> {
    // The four extras the app's chat launcher sends; the nickname is fixed to 小林, which the title
    // check relies on, and the avatar is left empty.
    val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
            .putExtra("chat_user_id", peer.userId).putExtra("chat_nickname", "小林")
            .putExtra("chat_avatar", "").putExtra("chat_open_id", peer.openId)
    // setup() takes the activity through create, start and resume.
    val controller = Robolectric.buildActivity(ChatActivity::class.java, intent).setup()
    // Runs what setup posted, so history and header are in place when the controller returns.
    shadowOf(Looper.getMainLooper()).idle()
    return controller
}

/** Logs [mePhone] in and stores it as the app's user, logs [peerPhone] in at the backend, and empties both their chats. */
internal fun meAndPeer(mePhone: String, peerPhone: String): Pair<LoginInfo, LoginInfo> {
    // chatReset leaves both chats empty and the session logged out, so callers must chatLogin
    // before use.
    val me = TestBackend.loginAndStore(mePhone)
    val peer = TestBackend.login(peerPhone)
    TestBackend.chatReset(peer, me)
    return me to peer
}
