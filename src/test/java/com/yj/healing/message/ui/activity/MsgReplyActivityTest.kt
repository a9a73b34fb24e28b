/*
 * Tests MsgReplyActivity, which lists answers to the logged-in user's help requests. askAndAnswer
 * creates the question and its answers through HelpModel. The asker is then stored in the user
 * prefs, and open() builds the screen with msg_type 0 and idles the looper.
 * MainModel.getPushMessageCount("0") is read before and after the taps to show at the backend
 * which replies are still unread.
 */
package com.yj.healing.message.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.help.mvp.model.HelpModel
import com.yj.healing.help.mvp.model.bean.AddHelpAnswerReq
import com.yj.healing.help.mvp.model.bean.AddHelpReq
import com.yj.healing.help.ui.activity.HelpDetailActivity
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.laidOut
import com.yj.healing.login.mvp.model.bean.LoginInfo
import com.yj.healing.main.mvp.model.MainModel
import com.yj.healing.user.ui.activity.HomepageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The replies to my help requests, read one by one or all at once. */
@RunWith(RobolectricTestRunner::class)
class MsgReplyActivityTest {

    @Before
    fun setUp() = TestBackend.start()

    @After
    fun tearDown() = TestBackend.stop()

    /** The asker gets one reply per answer; returns the question's id. */
    private fun askAndAnswer(asker: LoginInfo, answerer: LoginInfo, vararg answers: String): String {
        val model = HelpModel()
        model.addHelp(AddHelpReq(model.getProblemTypes().blockingFirst().first().ptId, asker.userId, "害怕考试", "一考试就紧张", "1", "")).blockingFirst()
        val pId = model.getHelpList(15, "0").blockingFirst().first { it.pProblemTitle == "害怕考试" }.pId
        answers.forEach { model.addHelpAnswer(AddHelpAnswerReq("1", answerer.userId, pId, it, answerer.openId, asker.openId, "")).blockingFirst() }
        return pId
    }

    /**
     * Builds the screen for the given msg_type, idles the main looper so the list loads, then lays
     * out the RecyclerView so its rows exist.
     */
    private fun open(type: String): Pair<MsgReplyActivity, RecyclerView> {
        val intent = Intent(RuntimeEnvironment.getApplication(), MsgReplyActivity::class.java).putExtra("msg_type", type)
        val activity = Robolectric.buildActivity(MsgReplyActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val rv = activity.findViewById<RecyclerView>(R.id.act_msg_reply_rv).laidOut()
        return activity to rv
    }

    @Test
    fun replyRow_showsTheAnswerIsMarkedReadAndOpensTheQuestion() {
        val asker = TestBackend.login("13800000141")
        val answerer = TestBackend.login("13800000142")
        val pId = askAndAnswer(asker, answerer, "深呼吸就好")
        UserPrefsHelper.putUserInfo(asker)
        // One answer gives one unread reply before the screen opens.
        assertEquals(1, MainModel().getPushMessageCount("0").blockingFirst())

        val (activity, rv) = open("0")
        assertEquals("回复我的", activity.findViewById<TextView>(R.id.bar_title_tv_title).text.toString())
        val row = rv.getChildAt(0)
        assertEquals("深呼吸就好", row.findViewById<TextView>(R.id.item_msg_reply_tv_content).text.toString())
        assertEquals("害怕考试", row.findViewById<TextView>(R.id.item_msg_reply_tv_help_title).text.toString())

        // Clicking the row itself marks that reply read, so the backend count drops from 1 to 0
        // after idling.
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, MainModel().getPushMessageCount("0").blockingFirst())
        // The answer text opens the question's detail with help_id set to pId. The nickname opens
        // the answerer's homepage.
        row.findViewById<View>(R.id.item_msg_reply_tv_content).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HelpDetailActivity::class.java.name to pId, next.component!!.className to next.getStringExtra("help_id"))
        row.findViewById<View>(R.id.item_msg_reply_tv_nickname).performClick()
        assertEquals(HomepageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun allRead_marksEveryReplyReadAtTheBackend() {
        val asker = TestBackend.login("13800000143")
        askAndAnswer(asker, TestBackend.login("13800000144"), "多复习", "别想结果")
        UserPrefsHelper.putUserInfo(asker)
        val (activity, rv) = open("0")
        assertEquals(2, rv.adapter!!.itemCount)
        activity.findViewById<View>(R.id.act_msg_reply_tv_all_read).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, MainModel().getPushMessageCount("0").blockingFirst())
    }
}
