package com.yj.healing.user.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.common.AppConfig
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.chat.ui.activity.ChatActivity
import com.yj.healing.help.mvp.model.HelpModel
import com.yj.healing.help.mvp.model.bean.AddHelpAnswerReq
import com.yj.healing.help.mvp.model.bean.AddHelpReq
import com.yj.healing.help.ui.activity.HelpDetailActivity
import com.yj.healing.login.mvp.model.bean.LoginInfo
import com.yj.healing.meditation.mvp.model.MeditationModel
import com.yj.healing.mood.mvp.model.MoodModel
import com.yj.healing.mood.mvp.model.bean.AddMoodReq
import com.yj.healing.mood.ui.activity.MoodDetailsActivity
import com.yj.healing.setting.mvp.model.SettingModel
import com.yj.healing.setting.ui.activity.FeedbackActivity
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

/** Issue 11, job 8: a user's homepage (HomepageActivity) with its record list. */
@RunWith(RobolectricTestRunner::class)
class HomepageActivityTest {

    @Before fun setUp() { TestBackend.start() }
    @After fun tearDown() { TestBackend.stop() }

    private lateinit var other: LoginInfo
    private lateinit var me: LoginInfo

    /** [other] asks a question and posts a mood; [me] posts a mood with two pictures, a question, an answer, a comment, feedback and an experience. */
    private fun records(phone: String) {
        other = TestBackend.loginAndStore("13900000399")
        HelpModel().addHelp(AddHelpReq("1", other.userId, "失眠", "睡不着怎么办", "1.3.2", "")).blockingFirst()
        MoodModel().addMood(AddMoodReq(other.userId, "下雨了", "114", "22", "2", null, "1.3.2", "")).blockingFirst()
        me = TestBackend.loginAndStore(phone)
        UserModel().updateUserInfo(UpdateUserInfoReq(me.userId, null, null, "1,2", "2", "1.3.2", "", null, null)).blockingFirst()
        val pics = "${AppConfig.baseUrl}media/img/p1.png,${AppConfig.baseUrl}media/img/p2.png"
        MoodModel().addMood(AddMoodReq(me.userId, "今天晴", "114", "22", "2", pics, "1.3.2", "")).blockingFirst()
        HelpModel().addHelp(AddHelpReq("1", me.userId, "考试", "好紧张", "1.3.2", "")).blockingFirst()
        val question = HelpModel().getHelpList(15, "0").blockingFirst().first { it.pProblemTitle == "失眠" }
        HelpModel().addHelpAnswer(AddHelpAnswerReq("1.3.2", me.userId, question.pId, "早点睡", me.openId, other.openId, "")).blockingFirst()
        MoodModel().pushComment(MoodModel().getMoodList(15, "0").blockingFirst().first { it.mMoodContent == "下雨了" }.mId, "加油", other.openId).blockingFirst()
        SettingModel().addFeedback("希望多些音乐").blockingFirst()
        MeditationModel().pushExperience("1011", "很放松", "1", "").blockingFirst()
    }

    // what HomeSettingActivity (own page) and the mood feed (someone else's) send
    private fun open(userId: String): ActivityController<HomepageActivity> = Robolectric.buildActivity(HomepageActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HomepageActivity::class.java).putExtra("homepage_user_id", userId)).setup()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun HomepageActivity.row(type: Int): View {
        val rv = findViewById<RecyclerView>(R.id.act_homepage_rv_dynamic_record)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 100000)
        return rv.findViewHolderForAdapterPosition((0 until rv.adapter!!.itemCount).first { rv.adapter!!.getItemViewType(it) == type })!!.itemView
    }

    private fun click(view: View) { view.performClick(); shadowOf(Looper.getMainLooper()).idle() }

    private fun myRecordTypes() = UserModel().getUserDataInfo(me.userId, "0").blockingFirst().userData!!.map { it.udDataType }.toSet()

    @Test
    fun ownPage_showsProfileAndRecords_picturesDetailAndDeleteAfterConfirming() {
        records("13900000350")
        val controller = open(me.userId)
        val page = controller.get()
        assertEquals(me.username, page.findViewById<TextView>(R.id.act_homepage_tv_nickname).text.toString())
        assertEquals(2, page.findViewById<RecyclerView>(R.id.act_homepage_rv_label).adapter!!.itemCount)
        val rv = page.findViewById<RecyclerView>(R.id.act_homepage_rv_dynamic_record)
        assertEquals(setOf(0, 1, 2, 3, 4, 5, 6), (0 until rv.adapter!!.itemCount).map { rv.adapter!!.getItemViewType(it) }.toSet())

        // the second picture opens the viewer on it; back closes the viewer only
        click((page.row(0).findViewById<ViewGroup>(R.id.item_record_mood_fl_pics)).getChildAt(1))
        assertEquals("2/2", page.findViewById<TextView>(R.id.widget_image_watcher_tv_index).text.toString())
        page.onBackPressed()
        assertNull(page.findViewById(R.id.widget_image_watcher_tv_index))
        assertFalse(page.isFinishing)

        click(page.row(0).findViewById(R.id.item_record_mood_tv_content))
        val moodId = UserModel().getUserDataInfo(me.userId, "0").blockingFirst().userData!!.first { it.udDataType == 0 }.udRelevanceId
        val detail = shadowOf(page).nextStartedActivity
        assertEquals(MoodDetailsActivity::class.java.name, detail.component!!.className)
        assertEquals(moodId, detail.getStringExtra("mood_id"))

        click(page.row(0).findViewById(R.id.item_record_mood_per_iv_more))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dia_delete_mood_tv_delete))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_positive))
        assertFalse(myRecordTypes().contains(0))
        assertFalse((0 until rv.adapter!!.itemCount).any { rv.adapter!!.getItemViewType(it) == 0 })
        controller.pause().stop().destroy()
    }

    @Test
    fun othersPage_chatsWithThem_andOffersNoDelete() {
        records("13900000351")
        val controller = open(other.userId)
        val page = controller.get()
        assertEquals(other.username, page.findViewById<TextView>(R.id.act_homepage_tv_nickname).text.toString())
        assertFalse(page.row(1).findViewById<View>(R.id.item_help_mood_per_iv_more).isShown)
        click(page.findViewById(R.id.act_homepage_view_chat))
        val chat = shadowOf(page).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals(other.userId, chat.getStringExtra("chat_user_id"))
        assertEquals(other.openId, chat.getStringExtra("chat_open_id"))
        controller.pause().stop().destroy()
    }

    @Test
    fun eachRecordOpensItsDetail_cancelAndRetainKeepIt() {
        records("13900000352")
        val controller = open(me.userId)
        val page = controller.get()
        val data = UserModel().getUserDataInfo(me.userId, "0").blockingFirst().userData!!
        val question = data.first { it.udDataType == 1 }.udRelevanceId
        val answered = HelpModel().getHelpList(15, "0").blockingFirst().first { it.pProblemTitle == "失眠" }.pId
        val commented = MoodModel().getMoodList(15, "0").blockingFirst().first { it.mMoodContent == "下雨了" }.mId
        listOf(Triple(1, R.id.item_record_help_tv_help_title, question), Triple(2, R.id.item_record_reply_tv_help_title, answered),
                Triple(6, R.id.item_mood_record_reply_tv_help_title, commented), Triple(4, R.id.item_record_feedback_tv_content, null)).forEach { (type, id, extra) ->
            click(page.row(type).findViewById(id))
            val next = shadowOf(page).nextStartedActivity
            val expected = mapOf(1 to HelpDetailActivity::class.java, 2 to HelpDetailActivity::class.java, 6 to MoodDetailsActivity::class.java, 4 to FeedbackActivity::class.java)[type]!!
            assertEquals(expected.name, next.component!!.className)
            if (extra != null) assertEquals(extra, next.getStringExtra(if (type == 6) "mood_id" else "help_id"))
        }

        // the question's sheet: cancel; then delete, but retain in the confirm dialog
        click(page.row(1).findViewById(R.id.item_help_mood_per_iv_more))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dia_delete_help_tv_cancel))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        click(page.row(1).findViewById(R.id.item_help_mood_per_iv_more))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dia_delete_help_tv_delete))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_negative))
        assertTrue(myRecordTypes().contains(1))
        controller.pause().stop().destroy()
    }
}
