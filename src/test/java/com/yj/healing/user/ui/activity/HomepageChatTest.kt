package com.yj.healing.user.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.help.mvp.model.HelpModel
import com.yj.healing.help.mvp.model.bean.AddHelpReq
import com.yj.healing.main.mvp.model.MainModel
import com.yj.healing.mood.mvp.model.bean.ComplaintReq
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

/** Issue 11, job 8: someone else's homepage (HomepageActivity): chat with them. */
@RunWith(RobolectricTestRunner::class)
class HomepageChatTest {

    @Before fun setUp() { TestBackend.start() }
    @After fun tearDown() { TestBackend.stop() }

    // what the mood feed sends; a chat adds is_show_goto
    private fun open(userId: String, fromChat: Boolean = false): ActivityController<HomepageActivity> = Robolectric.buildActivity(HomepageActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HomepageActivity::class.java).putExtra("homepage_user_id", userId)
                    .apply { if (fromChat) putExtra("is_show_goto", true) }).setup()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun click(view: View) { view.performClick(); shadowOf(Looper.getMainLooper()).idle() }

    private fun HomepageActivity.startedChat() = generateSequence { shadowOf(this).nextStartedActivity }
            .firstOrNull { it.component?.className?.endsWith(".ChatActivity") == true }

    @Test
    fun othersPage_opensAChatWithThem_andOffersNoDelete() {
        val other = TestBackend.loginAndStore("13900000398")
        HelpModel().addHelp(AddHelpReq("1", other.userId, "失眠", "睡不着怎么办", "1.3.2", "")).blockingFirst()
        TestBackend.loginAndStore("13900000360")
        val controller = open(other.userId)
        val page = controller.get()
        assertEquals(other.username, page.findViewById<TextView>(R.id.act_homepage_tv_nickname).text.toString())
        val rv = page.findViewById<RecyclerView>(R.id.act_homepage_rv_dynamic_record)
        rv.measure(0, 0); rv.layout(0, 0, 1080, 100000)
        assertFalse(rv.findViewHolderForAdapterPosition((0 until rv.adapter!!.itemCount).first { rv.adapter!!.getItemViewType(it) == 1 })!!.itemView.findViewById<View>(R.id.item_help_mood_per_iv_more).isShown)

        click(page.findViewById(R.id.act_homepage_view_chat))
        val chat = page.startedChat()!!
        assertEquals(other.userId, chat.getStringExtra("chat_user_id"))
        assertEquals(other.openId, chat.getStringExtra("chat_open_id"))
        controller.pause().stop().destroy()
    }

    @Test
    fun fromTheChat_goesBack_aMutedUserIsStopped() {
        val other = TestBackend.loginAndStore("13900000398")
        val me = TestBackend.loginAndStore("13900000361")
        val fromChat = open(other.userId, fromChat = true)
        click(fromChat.get().findViewById(R.id.act_homepage_view_chat))
        assertTrue(fromChat.get().isFinishing)
        fromChat.pause().stop().destroy()

        // three users complain about me: muted, the chat does not open
        listOf(other.userId, TestBackend.login("13900000396").userId, TestBackend.login("13900000397").userId).forEach {
            MainModel().addComplaint(ComplaintReq(it, "2", "骚扰", me.userId, "1", "1.3.2")).blockingFirst()
        }
        val controller = open(other.userId)
        click(controller.get().findViewById(R.id.act_homepage_view_chat))
        assertEquals("您已被禁言", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_common_tv_title).text.toString())
        assertEquals(null, controller.get().startedChat())
        controller.pause().stop().destroy()
    }
}
