/*
 * Tests one's own homepage against the test backend. records() creates a second user and then the
 * page owner's mood, question, answer, comment, feedback and experience. open() starts the page
 * for the owner's id, and the tests locate rows by view type, click through them and compare the
 * results with the backend's record list. Rows of type 0 are moods, 1 questions, 2 answers, 4
 * feedback and 6 comments on moods. For 0, 1 and 6 the same number is the backend record's
 * udDataType. Deletion is checked both in the backend, via myRecords(), and in the adapter.
 */
package com.yj.healing.user.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.common.AppConfig
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.help.mvp.model.HelpModel
import com.yj.healing.help.mvp.model.bean.AddHelpAnswerReq
import com.yj.healing.help.mvp.model.bean.AddHelpReq
import com.yj.healing.login.mvp.model.bean.LoginInfo
import com.yj.healing.meditation.mvp.model.MeditationModel
import com.yj.healing.mood.mvp.model.MoodModel
import com.yj.healing.mood.mvp.model.bean.AddMoodReq
import com.yj.healing.setting.mvp.model.SettingModel
import com.yj.healing.user.mvp.model.UserModel
import com.yj.healing.user.mvp.model.bean.UpdateUserInfoReq
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/** One's own homepage (HomepageActivity) and its records; chatting from another's: HomepageChatStartTest. */
@RunWith(RobolectricTestRunner::class)
class HomepageActivityTest {

    @Before fun setUp() { TestBackend.start() }
    @After fun tearDown() { TestBackend.stop() }

    /**
     * Set by records(), so each test must call it before any helper reads these fields; lateinit
     * throws if one is read before it is set.
     */
    private lateinit var other: LoginInfo
    private lateinit var me: LoginInfo
    /**
     * Id of the other user's question that the owner answers, taken as item 0 of the help list.
     */
    private lateinit var answered: String
    /**
     * Id of the other user's mood that the owner comments on, taken as item 0 of the mood list.
     */
    private lateinit var commented: String

    /** [other] asks and posts a mood; [me] posts a mood with two pictures, a question, an answer, a comment, feedback, an experience. */
    private fun records(phone: String) {
        val v = "1.3.2"
        other = TestBackend.loginAndStore("13900000399")
        HelpModel().addHelp(AddHelpReq("1", other.userId, "失眠", "睡不着怎么办", v, "")).blockingFirst()
        MoodModel().addMood(AddMoodReq(other.userId, "下雨了", "114", "22", "2", null, v, "")).blockingFirst()
        // Item 0 of each list is taken as the post just made by the other user.
        answered = HelpModel().getHelpList(15, "0").blockingFirst()[0].pId
        commented = MoodModel().getMoodList(15, "0").blockingFirst()[0].mId
        // The owner logs in last, so the calls that take no user id, such as the comment, the
        // feedback and the experience, follow that login.
        me = TestBackend.loginAndStore(phone)
        // "1,2" gives the owner two labels, which the label list must later show as two items.
        UserModel().updateUserInfo(UpdateUserInfoReq(me.userId, null, null, "1,2", "2", v, "", null, null)).blockingFirst()
        // These are two picture URLs under the app's base URL, joined by a comma; the viewer later
        // reports the second one as 2/2.
        val pics = "${AppConfig.baseUrl}media/img/p1.png,${AppConfig.baseUrl}media/img/p2.png"
        MoodModel().addMood(AddMoodReq(me.userId, "今天晴", "114", "22", "2", pics, v, "")).blockingFirst()
        HelpModel().addHelp(AddHelpReq("1", me.userId, "考试", "好紧张", v, "")).blockingFirst()
        HelpModel().addHelpAnswer(AddHelpAnswerReq(v, me.userId, answered, "早点睡", me.openId, other.openId, "")).blockingFirst()
        MoodModel().pushComment(commented, "加油", other.openId).blockingFirst()
        SettingModel().addFeedback("希望多些音乐").blockingFirst()
        MeditationModel().pushExperience("1011", "很放松", "1", "").blockingFirst()
    }

    // what HomeSettingActivity sends for one's own page
    private fun open(userId: String): ActivityController<HomepageActivity> = Robolectric.buildActivity(HomepageActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HomepageActivity::class.java).putExtra("homepage_user_id", userId)).setup()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Returns the first row whose view type is type. Measuring and laying out at a height of
     * 100000 pixels lets rows far down the list get holders. first throws if no item has that
     * type, and the !! fails if that row still has no holder.
     */
    private fun HomepageActivity.row(type: Int): View {
        val rv = findViewById<RecyclerView>(R.id.act_homepage_rv_dynamic_record)
        rv.measure(0, 0); rv.layout(0, 0, 1080, 100000)
        return rv.findViewHolderForAdapterPosition((0 until rv.adapter!!.itemCount).first { rv.adapter!!.getItemViewType(it) == type })!!.itemView
    }

    /**
     * Each click is followed by draining the main looper, so the requests and dialogs it starts
     * are handled before the next assertion.
     */
    private fun click(view: View) { view.performClick(); shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Reads and removes the next started intent and renders it as the simple class name plus the
     * help_id or mood_id extra. An intent for FeedbackActivity with neither extra gives
     * "FeedbackActivity null".
     */
    private fun HomepageActivity.opened() = shadowOf(this).nextStartedActivity.let { next ->
        next.component!!.className.substringAfterLast('.') + " " + listOf("help_id", "mood_id").firstNotNullOfOrNull { next.getStringExtra(it) }
    }

    /**
     * Returns the owner's records as the backend holds them, fetched again on each call so
     * deletions show up.
     */
    private fun myRecords() = UserModel().getUserDataInfo(me.userId, "0").blockingFirst().userData!!

    @Test
    fun ownPage_showsProfileAndRecords_picturesDetailAndDeleteAfterConfirming() {
        records("13900000350")
        val controller = open(me.userId)
        val page = controller.get()
        assertEquals(me.username, page.findViewById<TextView>(R.id.act_homepage_tv_nickname).text.toString())
        // The two labels come from the "1,2" set in records().
        assertEquals(2, page.findViewById<RecyclerView>(R.id.act_homepage_rv_label).adapter!!.itemCount)
        val rv = page.findViewById<RecyclerView>(R.id.act_homepage_rv_dynamic_record)
        // Every row type from 0 to 6 must appear at least once; toSet hides how many rows each
        // type has.
        assertEquals(setOf(0, 1, 2, 3, 4, 5, 6), (0 until rv.adapter!!.itemCount).map { rv.adapter!!.getItemViewType(it) }.toSet())
        // the mood's text ends in its date: " <month>月<day>日"
        val moodText = page.row(0).findViewById<TextView>(R.id.item_record_mood_tv_content).also { shadowOf(Looper.getMainLooper()).idle() }
        // The text must end with a space, digits, 月, digits and 日. The message argument prints the
        // actual text if the match fails.
        assertTrue(moodText.text.toString(), Regex(" \\d+月\\d+日$").containsMatchIn(moodText.text))

        // the second picture opens the viewer on it; back closes the viewer only
        click(page.row(0).findViewById<android.view.ViewGroup>(R.id.item_record_mood_fl_pics).getChildAt(1))
        // The index label reads position over count, so 2/2 means the second of the two pictures
        // is shown.
        assertEquals("2/2", page.findViewById<TextView>(R.id.widget_image_watcher_tv_index).text.toString())
        page.onBackPressed()
        // Back must remove the viewer, so its index view can no longer be found, while the page
        // itself stays open.
        assertNull(page.findViewById(R.id.widget_image_watcher_tv_index))
        assertFalse(page.isFinishing)

        click(page.row(0).findViewById(R.id.item_record_mood_tv_content))
        // Tapping the text must open the mood's details, passing the backend record's
        // udRelevanceId as mood_id.
        assertEquals("MoodDetailsActivity " + myRecords().first { it.udDataType == 0 }.udRelevanceId, page.opened())

        click(page.row(0).findViewById(R.id.item_record_mood_per_iv_more))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dia_delete_mood_tv_delete))
        // Deleting takes two steps: the sheet's delete and then the confirm dialog's positive
        // button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_positive))
        assertFalse(myRecords().any { it.udDataType == 0 })
        // rv was found before the delete, and its adapter must have dropped every type-0 row, so
        // the deletion shows in the list as well as in the backend.
        assertFalse((0 until rv.adapter!!.itemCount).any { rv.adapter!!.getItemViewType(it) == 0 })
        controller.pause().stop().destroy()
    }

    @Test
    fun recordsOpenTheirDetails_cancelOrRetainKeeps_aCommentIsDeleted() {
        records("13900000351")
        val controller = open(me.userId)
        val page = controller.get()
        // This is the question's id as the backend lists it, which the question row must pass as
        // help_id.
        val myQuestion = myRecords().first { it.udDataType == 1 }.udRelevanceId
        // Each row must open its own target. The question and the answered question go to help
        // details, the comment goes to the commented mood, and feedback goes to FeedbackActivity
        // with neither extra.
        for ((view, opened) in listOf(page.row(1).findViewById<View>(R.id.item_record_help_tv_help_title) to "HelpDetailActivity $myQuestion",
                page.row(2).findViewById<View>(R.id.item_record_reply_tv_help_title) to "HelpDetailActivity $answered",
                page.row(6).findViewById<View>(R.id.item_mood_record_reply_tv_help_title) to "MoodDetailsActivity $commented",
                page.row(4).findViewById<View>(R.id.item_record_feedback_tv_content) to "FeedbackActivity null")) {
            click(view)
            assertEquals(opened, page.opened())
        }

        // the question's sheet: cancel; then delete, but retain in the confirm dialog
        click(page.row(1).findViewById(R.id.item_help_mood_per_iv_more))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dia_delete_help_tv_cancel))
        // Cancel must close the sheet; the record itself is only checked after the retain step.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        click(page.row(1).findViewById(R.id.item_help_mood_per_iv_more))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dia_delete_help_tv_delete))
        // Negative in the confirm dialog keeps the question, which is checked in the backend
        // below.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_negative))
        assertTrue(myRecords().any { it.udDataType == 1 })
        // a comment on a mood goes by the comment call
        click(page.row(6).findViewById(R.id.item_mood_help_reply_per_iv_more))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dia_delete_reply_tv_delete))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_positive))
        assertFalse(myRecords().any { it.udDataType == 6 })
        controller.pause().stop().destroy()
    }
}
