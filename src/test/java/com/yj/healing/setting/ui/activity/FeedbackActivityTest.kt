/*
 * Exercises FeedbackActivity against the local backend for a stored user. Past feedback and its
 * replies are seeded through SettingModel and HealingServer before the screen opens. The tests
 * read the nested lists row by row and send new feedback through the input box and submit button.
 * They also check how empty and blank input is handled. Results are checked both on screen and by
 * asking the backend again through SettingModel.
 */
package com.yj.healing.setting.ui.activity

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.laidOut
import com.yj.healing.server.HealingServer
import com.yj.healing.setting.mvp.model.SettingModel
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
import org.robolectric.shadows.ShadowToast

/** Send feedback and read past feedback with its replies, as HomeSettingActivity opens the screen (no extras). */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    @Before fun setUp() { TestBackend.start() }
    @After fun tearDown() { TestBackend.stop() }

    private fun open() = Robolectric.buildActivity(FeedbackActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), FeedbackActivity::class.java)).setup()

    /** The rows of a list, laid out on a phone-sized screen. */
    private fun rows(list: RecyclerView): List<View> {
        // Lays the list out first so view holders exist; findViewHolderForAdapterPosition returns
        // null for rows that were not bound, and the !! then fails, so every row must fit on the
        // laid-out screen.
        list.laidOut()
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /**
     * Sets the text, clicks submit, then idles the main looper so the request, toast and list
     * refresh all complete before the caller asserts.
     */
    private fun send(activity: FeedbackActivity, content: String) {
        activity.findViewById<EditText>(R.id.act_feedback_et_content).setText(content)
        activity.findViewById<Button>(R.id.act_feedback_btn_submit).performClick()
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun pastFeedbackShowsWithItsReplies_andNewFeedbackIsSent() {
        // Stores the logged-in user locally so that the SettingModel calls and the screen act as
        // this user.
        TestBackend.loginAndStore("13900000420")
        SettingModel().addFeedback("冥想音乐偶尔中断").blockingFirst()
        // Replies to the feedback just added, found by its fiId as the first entry the backend
        // lists.
        HealingServer.replyFeedback(SettingModel().getFeedbackInfos().blockingFirst()[0].fiId, "已修复，请更新后再试")

        val controller = open()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.act_feedback_rv)
        // single() also asserts that exactly one past entry is shown.
        val past = rows(list).single()
        assertEquals("冥想音乐偶尔中断", text(past, R.id.item_feedback_tv_content))
        // Each feedback row holds its own RecyclerView of replies, read with the same helper.
        val replies = rows(past.findViewById(R.id.item_feedback_rv))
        assertEquals(listOf("已修复，请更新后再试"), replies.map { text(it, R.id.item_feedback_sub_tv_content) })

        send(activity, "希望增加夜间模式")
        assertEquals(activity.getString(R.string.setting_feedback_success), ShadowToast.getTextOfLatestToast())
        assertEquals("", activity.findViewById<EditText>(R.id.act_feedback_et_content).text.toString())
        val shown = rows(list)
        // The new entry appears above the older one, newest first, matching the order the backend
        // returns.
        assertEquals(listOf("希望增加夜间模式", "冥想音乐偶尔中断"), shown.map { text(it, R.id.item_feedback_tv_content) })
        // An entry without replies hides its reply list.
        assertEquals(View.GONE, shown[0].findViewById<View>(R.id.item_feedback_rv).visibility)
        assertEquals(listOf("希望增加夜间模式", "冥想音乐偶尔中断"), SettingModel().getFeedbackInfos().blockingFirst().map { it.fiContent })
        controller.pause().stop().destroy()
    }

    @Test
    fun emptyFeedbackIsRefused_onScreenAndAtTheBackend() {
        TestBackend.loginAndStore("13900000421")
        val controller = open()
        val activity = controller.get()
        val submit = activity.findViewById<Button>(R.id.act_feedback_btn_submit)
        // Submit starts disabled and tracks whether the box has any text at all.
        assertFalse(submit.isEnabled)
        activity.findViewById<EditText>(R.id.act_feedback_et_content).setText("a")
        assertTrue(submit.isEnabled)
        activity.findViewById<EditText>(R.id.act_feedback_et_content).setText("")
        assertFalse(submit.isEnabled)

        // Blanks pass the button; the backend refuses them and the box keeps them.
        send(activity, "   ")
        // The toast shows the backend's refusal message verbatim, and the box keeps the blanks.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast())
        assertEquals("   ", activity.findViewById<EditText>(R.id.act_feedback_et_content).text.toString())
        // Nothing was stored, and the list on screen stays empty.
        assertTrue(SettingModel().getFeedbackInfos().blockingFirst().isEmpty())
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.act_feedback_rv).adapter!!.itemCount)
        controller.pause().stop().destroy()
    }
}
