package com.yj.healing.chat.ui.activity

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMTextMessageBody
import com.kotlin.base.common.AppConfig
import com.kotlin.base.common.BaseApplication
import com.yj.healing.R
import com.yj.healing.db.AppDatabase
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.login.mvp.model.LoginModel
import com.yj.healing.login.mvp.model.bean.LoginInfo
import com.yj.healing.login.mvp.model.bean.LoginReq
import com.yj.healing.login.mvp.model.bean.SendCodeReq
import com.yj.healing.server.HealingServer
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.hyphenate.chat.EMMessage
import com.yj.healing.chat.ui.fragment.ComplaintChatFragment

/** Job 1 of issue 19: a one-to-one chat opened with the extras ComHelper.startChatActivity sends. */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {

    @Before
    fun setUp() {
        AppConfig.baseUrl = "http://127.0.0.1:${HealingServer.start(0)}/"
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1))
    }

    @After
    fun tearDown() {
        EMClient.getInstance().logout(true)
        HealingServer.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun login(phone: String): LoginInfo {
        val model = LoginModel()
        model.sendCode(SendCodeReq(phone, "1", "")).blockingFirst()
        return model.login(LoginReq(phone, HealingServer.smsCode(phone), "0", "1", "", "0")).blockingFirst()
    }

    /** The backend hands out the same ids in every test, while the chat store is process-wide: empty theirs first. */
    private fun imReset(vararg users: LoginInfo) = users.forEach { user ->
        imLogin(user)
        EMClient.getInstance().chatManager().allConversations.clear()
        EMClient.getInstance().contactManager().blackListFromServer.forEach { EMClient.getInstance().contactManager().removeUserFromBlackList(it) }
    }

    private fun imLogin(info: LoginInfo) {
        EMClient.getInstance().logout(true)
        EMClient.getInstance().login(info.openId, "pw" + info.userId, object : EMCallBack {
            override fun onSuccess() {}
            override fun onError(code: Int, error: String?) = throw AssertionError(error)
            override fun onProgress(progress: Int, status: String?) {}
        })
    }

    private fun open(peer: LoginInfo): ActivityController<ChatActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
                .putExtra("chat_user_id", peer.userId).putExtra("chat_nickname", "小林")
                .putExtra("chat_avatar", "").putExtra("chat_open_id", peer.openId)
        val controller = Robolectric.buildActivity(ChatActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /** Types a text and sends it; the black list is fetched off the main thread first. */
    private fun send(activity: ChatActivity, text: String, done: () -> Boolean) {
        activity.findViewById<EditText>(R.id.chat_input_menu_et).setText(text)
        activity.findViewById<TextView>(R.id.chat_input_menu_tv_send).performClick()
        waitFor(done)
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("never finished")
    }

    @Test
    fun sentText_reachesBothConversationsAndThePeerIsCachedOnLeaving() {
        val me = login("13800000191")
        val peer = login("13800000192")
        UserPrefsHelper.putUserInfo(me)
        imReset(peer, me)
        val controller = open(peer)
        val activity = controller.get()
        assertEquals("小林", activity.findViewById<TextView>(R.id.bar_title_tv_title).text.toString())

        val mine = EMClient.getInstance().chatManager().getConversation(peer.openId, null, false)
        send(activity, "你好") { mine.allMsgCount == 1 }
        val sent = mine.lastMessage
        assertEquals("你好", (sent.body as EMTextMessageBody).message)
        assertTrue(sent.getStringAttribute("userInfo", "").contains(me.userId))
        assertEquals(0, activity.findViewById<EditText>(R.id.chat_input_menu_et).length())

        controller.pause().stop().destroy()
        val cached = AppDatabase.getInstance(BaseApplication.context)!!.imUserInfoDao().getAll()
        assertTrue(cached.any { it.userId == peer.userId && it.openId == peer.openId.toLowerCase() })

        imLogin(peer)
        val theirs = EMClient.getInstance().chatManager().getConversation(me.openId, null, false)
        assertEquals("你好", (theirs.lastMessage.body as EMTextMessageBody).message)
        assertEquals(1, theirs.unreadMsgCount)
    }

    @Test
    fun blockedPeer_isOfferedUnblockingInsteadOfASend() {
        val me = login("13800000193")
        val peer = login("13800000194")
        UserPrefsHelper.putUserInfo(me)
        imReset(peer, me)
        EMClient.getInstance().contactManager().addUserToBlackList(peer.openId, false)
        val controller = open(peer)
        send(controller.get(), "在吗") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_common_tv_positive) != null }
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(peer.openId, null, true).allMsgCount)

        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_common_tv_positive).performClick()
        assertTrue(EMClient.getInstance().contactManager().blackListFromServer.isEmpty())
        controller.pause().stop().destroy()
    }

    @Test
    fun reportAndBlockFromTheMoreMenu_blockedPeersMessagesDoNotArrive() {
        val me = login("13800000195")
        val peer = login("13800000196")
        UserPrefsHelper.putUserInfo(me)
        imReset(peer, me)
        val controller = open(peer)
        val activity = controller.get()
        val menu = openMenu(activity)
        menu.findViewById<TextView>(R.id.dia_complaint_chat_tv_complaint).performClick()
        menu.findViewById<TextView>(R.id.frag_complaint_chat_tv_content1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.complaint_success), ShadowToast.getTextOfLatestToast())

        val again = openMenu(activity)
        assertEquals(activity.getString(R.string.accept_out_message), again.findViewById<TextView>(R.id.dia_complaint_chat_tv_bk).text.toString())
        again.findViewById<TextView>(R.id.dia_complaint_chat_tv_bk).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_common_tv_positive).performClick()
        assertEquals(listOf(peer.openId.toLowerCase()), EMClient.getInstance().contactManager().blackListFromServer)
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()

        imLogin(peer)
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("别拉黑我", me.openId))
        imLogin(me)
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(peer.openId, null, true).allMsgCount)
    }

    /** The "more" icon opens ComplaintChatFragment, which looks the black list up off the main thread. */
    private fun openMenu(activity: ChatActivity): android.view.View {
        activity.findViewById<android.view.View>(R.id.bar_title_iv_more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = activity.fragmentManager.findFragmentByTag("complaintMoodFragment") as ComplaintChatFragment
        waitFor { menu.view!!.findViewById<TextView>(R.id.dia_complaint_chat_tv_bk).text.isNotEmpty() }
        return menu.view!!
    }
}
