/*
 * Tests the chat button on another user's homepage against the test backend. open() starts the
 * homepage for a given user, optionally as reached from a chat, and waits until the page's
 * userInfo is set. tapChat() advances the main looper by two seconds, taps the chat view and
 * drains the looper. The tests then read the started intents and dialogs. An ordinary viewer gets
 * a ChatActivity intent addressed to the peer. A muted viewer gets a dialog whose negative button
 * leads to feedback. When the page was reached from a chat, the tap finishes the page.
 */
package com.yj.healing.user.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.yj.healing.R
import com.yj.healing.TestBackend
import androidx.recyclerview.widget.RecyclerView
import com.yj.healing.chat.ui.activity.ChatActivity
import com.yj.healing.help.mvp.model.HelpModel
import com.yj.healing.help.mvp.model.bean.AddHelpReq
import com.yj.healing.login.mvp.model.bean.LoginInfo
import com.yj.healing.main.mvp.model.MainModel
import com.yj.healing.mood.mvp.model.bean.ComplaintReq
import com.yj.healing.setting.ui.activity.FeedbackActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** A chat started from another user's homepage checks the user's own status first. */
@RunWith(RobolectricTestRunner::class)
class HomepageChatStartTest {

    @Before
    fun setUp() = TestBackend.start()

    @After
    fun tearDown() = TestBackend.stop()

    /** The homepage as the avatar taps open it (ComHelper / ChatEventListener), after its user data has loaded. */
    private fun open(user: LoginInfo, fromChat: Boolean = false): ActivityController<HomepageActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), HomepageActivity::class.java).putExtra("homepage_user_id", user.userId)
        // is_show_goto is put only when fromChat is true. The second test relies on it to make the
        // chat tap finish the page.
        if (fromChat) intent.putExtra("is_show_goto", true)
        val controller = Robolectric.buildActivity(HomepageActivity::class.java, intent).setup()
        // The test waits until userInfo is set because the chat intent's nickname is later
        // compared with it.
        TestBackend.waitFor { controller.get().userInfo != null }
        return controller
    }

    private fun tapChat(activity: HomepageActivity) {
        // idleFor moves the looper's clock two seconds ahead and runs anything posted with a delay
        // up to then, before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.act_homepage_view_chat).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads started intents until one targets ChatActivity or nextStartedActivity returns null,
     * which ends the sequence. The result is true only if no ChatActivity intent was found.
     */
    private fun noChatStarted(activity: HomepageActivity) =
            generateSequence { shadowOf(activity).nextStartedActivity }.none { it.component?.className == ChatActivity::class.java.name }

    @Test
    fun chatButton_opensTheChatWithThatUser() {
        val peer = TestBackend.loginAndStore("13900000721")
        // The peer posts a question, so the homepage has a type-1 row to check for the delete
        // button.
        HelpModel().addHelp(AddHelpReq("1", peer.userId, "失眠", "睡不着怎么办", "1.3.2", "")).blockingFirst()
        // Logging in as a second user makes the viewer someone other than the page's owner.
        TestBackend.loginAndStore("13900000720")
        val controller = open(peer)
        // someone else's records offer no delete
        val rv = controller.get().findViewById<RecyclerView>(R.id.act_homepage_rv_dynamic_record)
        // A layout 100000 pixels tall lets the question row get a holder even if other rows come
        // before it.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 100000)
        // isShown is false when the more button or any ancestor is hidden, which is what a viewer
        // who is not the owner must see.
        assertFalse(rv.findViewHolderForAdapterPosition((0 until rv.adapter!!.itemCount).first { rv.adapter!!.getItemViewType(it) == 1 })!!.itemView.findViewById<View>(R.id.item_help_mood_per_iv_more).isShown)
        tapChat(controller.get())
        val chat = shadowOf(controller.get()).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        // The intent must address the peer by id and open id, and carry the nickname the page
        // loaded.
        assertEquals(peer.userId, chat.getStringExtra("chat_user_id"))
        assertEquals(peer.openId, chat.getStringExtra("chat_open_id"))
        assertEquals(controller.get().userInfo!!.username, chat.getStringExtra("chat_nickname"))
        controller.pause().stop().destroy()
    }

    @Test
    fun mutedUserIsOfferedAnAppealInstead_andFromAChatTheButtonGoesBack() {
        val me = TestBackend.loginAndStore("13900000722")
        val peer = TestBackend.login("13900000723")
        // three users report me: the backend mutes me
        (24..26).forEach { MainModel().addComplaint(ComplaintReq(TestBackend.login("139000007$it").userId, "2", "骚扰", me.userId, "0", "1.3.2")).blockingFirst() }

        val controller = open(peer)
        val activity = controller.get()
        tapChat(activity)
        // The muted state produces a dialog instead of a chat, and its title is the
        // forbidden-words string.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.forbidden_words_title), dialog.findViewById<TextView>(R.id.dialog_common_tv_title).text.toString())
        assertTrue(noChatStarted(activity))
        // The negative button is the appeal route here: it must start FeedbackActivity.
        dialog.findViewById<TextView>(R.id.dialog_common_tv_negative).performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()

        // The page is reopened as if from a chat, with is_show_goto set. For the same muted user,
        // the tap must finish the page and still start no chat.
        val fromChat = open(peer, fromChat = true)
        tapChat(fromChat.get())
        assertTrue(fromChat.get().isFinishing)
        assertTrue(noChatStarted(fromChat.get()))
        fromChat.pause().stop().destroy()
    }
}
