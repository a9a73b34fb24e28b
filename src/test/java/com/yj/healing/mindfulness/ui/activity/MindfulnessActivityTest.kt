/*
 * Tests MindfulnessActivity against TestBackend with a MusicService created in setUp. openPlayer
 * registers the audio sources of series 201, opens MindfulnessListActivity, taps its first track,
 * closes the list and builds the player from the intent it started. Experiences are seeded through
 * MeditationModel while the matching user is logged in. The tests then read the screen through
 * helpers that idle for two seconds, lay lists out and read the adapter, and check the backend
 * again. setUp clears every Room table before each test.
 */
package com.yj.healing.mindfulness.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.utils.SpUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.db.AppDatabase
import com.yj.healing.meditation.mvp.model.MeditationModel
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.meditation.mvp.model.bean.MeditationTypeInfo
import com.yj.healing.meditation.service.MusicService
import com.yj.healing.mindfulness.ui.adapter.MindExperienceAdapter
import com.yj.healing.mood.mvp.model.bean.GivePraiseReq
import com.yj.healing.pay.ui.activity.PayMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The mindfulness player plays a free track of its series, counts it and takes experiences. */
@RunWith(RobolectricTestRunner::class)
class MindfulnessActivityTest {

    private lateinit var service: MusicService

    @Before
    fun setUp() {
        TestBackend.start()
        AppDatabase.getInstance(BaseApplication.context)!!.clearAllTables() // the database object outlives a test
        service = Robolectric.buildService(MusicService::class.java).create().get() // bindService alone creates none
    }

    @After
    fun tearDown() {
        service.onDestroy()
        TestBackend.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // idle() never settles here

    /**
     * Measures with unspecified specs and lays the list out 1080 by 20000 so rows are bound as
     * child views and view holders.
     */
    private fun rows(root: View, id: Int) = root.findViewById<RecyclerView>(id).apply { measure(0, 0); layout(0, 0, 1080, 20000) }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun tap(activity: Activity, id: Int) { activity.findViewById<View>(id).performClick(); idle() }

    /**
     * Reads the adapter's dataList, so it covers every loaded experience and not only the laid-out
     * rows.
     */
    private fun experiences(activity: Activity) = (rows(activity.window.decorView, R.id.act_mind_experience_list_rv).adapter as MindExperienceAdapter).dataList.map { it.msContent }

    /** The player as the list of the series "呼吸" opens it for its first, free track (streamed, then played from the stored file). */
    private fun openPlayer(): ActivityController<MindfulnessActivity> {
        MeditationModel().getMeditationSevens("201").blockingFirst().map { it.meditationAudios!![0] }
            .flatMap { listOf(it.maMeditationAudioUrl, File(Environment.getExternalStorageDirectory(), "yujia/${it.maId}.mp3").path) }
            .forEach { TestBackend.registerMedia(it) }
        val type = MeditationTypeInfo("201", "361780828763721728", "呼吸", "", "", "", "呼吸练习")
        val list = Robolectric.buildActivity(MindfulnessListActivity::class.java,
            Intent(BaseApplication.context, MindfulnessListActivity::class.java).putExtra("info", type)).setup()
        idle()
        rows(list.get().window.decorView, R.id.mind_rv_list).getChildAt(0).performClick()
        val intent = shadowOf(list.get()).nextStartedActivity
        list.pause().stop().destroy()
        return Robolectric.buildActivity(MindfulnessActivity::class.java, intent).setup().also { idle() }
    }

    @Test
    fun freeTrack_playsCountsTakesAnExperience_andLeavingAsksAndRemembersIt() {
        val user = TestBackend.loginAndStore("13900000900")
        val player = openPlayer()
        val activity = player.get()
        assertEquals(listOf("三分钟呼吸", "心得"), listOf(text(activity, R.id.mind_play_tv_title), text(activity, R.id.tv_experience_one)))
        assertEquals(true, service.mediaPlayer.isPlaying)
        assertEquals(1, MeditationModel().getMeditationCount("2011").blockingFirst())

        activity.findViewById<EditText>(R.id.act_mind_detail_et_input).setText("呼吸让我平静")
        tap(activity, R.id.act_mind_detail_tv_send)
        assertEquals(activity.getString(R.string.publish_success), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("心得（1）", "呼吸让我平静"), listOf(text(activity, R.id.tv_experience_one)) + experiences(activity))
        val posted = MeditationModel().getMeditationSentiment("0", "2011", "15", "0").blockingFirst().single()
        assertEquals(listOf("呼吸让我平静", "1", user.userId), listOf(posted.msContent, posted.msCount, posted.userId))

        activity.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_common_tv_positive).performClick()
        assertEquals(true, activity.isFinishing)
        assertEquals("2011", JSON.parseObject(SpUtils.getInstance().getString("mindfulness_record_music_bean"), MeditationListInfo::class.java).getmId())
        player.pause().stop().destroy()
    }

    @Test
    fun experiences_topThenPages_likeHomepageChatReportAndDeleteOwn() {
        val other = TestBackend.loginAndStore("13900000901")
        (1..17).forEach { MeditationModel().pushExperience("2011", "心得$it", "0", "三分钟呼吸").blockingSubscribe() }
        val first = MeditationModel().getMeditationSentiment("0", "2011", "20", "0").blockingFirst().last()
        MeditationModel().addGivePraise(GivePraiseReq("4", first.msId, other.userId, other.openId, other.openId, "1.3.2")).blockingSubscribe()
        TestBackend.loginAndStore("13900000902")
        MeditationModel().pushExperience("2011", "我的心得", "0", "三分钟呼吸").blockingSubscribe()
        val player = openPlayer()
        val activity = player.get()
        // Worked: top three are 心得1 (liked), 我的心得 and 心得17. The newest 15 are 我的心得 and 心得17 down
        // to 心得4, and dropping the two already on top leaves 心得16 to 心得4. That makes 16 rows.
        assertEquals("心得（18）", text(activity, R.id.tv_experience_one))
        // the three top ones (most liked, then newest) lead, then the newest page of 15 without them
        assertEquals(listOf("心得1", "我的心得") + (17 downTo 4).map { "心得$it" }, experiences(activity))
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.act_mind_experience_list_refresh)
        (SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }.get(refresh) as OnLoadMoreListener).onLoadMore(refresh)
        idle()
        // The next page holds 心得3, 心得2 and 心得1. 心得1 is already on top, so only the first two
        // follow the 16 rows.
        assertEquals(listOf("心得3", "心得2"), experiences(activity).drop(16))

        val list = rows(activity.window.decorView, R.id.act_mind_experience_list_rv)
        // Clicks a child view of the holder at an adapter position, then idles. Positions 0, 1 and
        // 2 are 心得1, 我的心得 and 心得17.
        fun tap(position: Int, child: Int) { list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(child).performClick(); idle() }
        tap(2, R.id.mind_item_experience_tv_like)
        // In a page of 2 the newest are 我的心得 and 心得17, so index 1 is the row just liked. It now
        // has praise count 1 and status 1.
        val liked = MeditationModel().getMeditationSentiment("0", "2011", "2", "0").blockingFirst()[1]
        assertEquals(listOf("心得17", "1", "1"), listOf(liked.msContent, liked.praiseCount, liked.praiseStatus))
        assertEquals("1", list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.mind_item_experience_tv_like).text)
        // Row 0 belongs to the first user. Its avatar opens that user's homepage, chat opens a
        // chat with that user id, and more opens the complaint fragment, whose first reason toasts
        // success.
        tap(0, R.id.mind_item_experience_iv_icon)
        assertEquals(other.userId, shadowOf(activity).nextStartedActivity.getStringExtra("homepage_user_id"))
        tap(0, R.id.mind_item_experience_tv_chat)
        assertEquals(other.userId, shadowOf(activity).nextStartedActivity.getStringExtra("chat_user_id"))
        tap(0, R.id.mind_item_experience_iv_more)
        activity.fragmentManager.findFragmentByTag("complaintMoodFragment").view!!.findViewById<View>(R.id.frag_complaint_mood_tv_content1).performClick()
        idle()
        assertEquals(activity.getString(R.string.complaint_success), ShadowToast.getTextOfLatestToast())

        // Row 1 is this user's own 我的心得. More opens a delete dialog and then a confirm dialog.
        // After both, the tab reads 心得（17） and 心得17 moves up to index 1.
        TestBackend.allowNextTap()
        tap(1, R.id.mind_item_experience_iv_more)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dia_delete_experience_tv_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_common_tv_positive).performClick()
        idle()
        assertEquals(listOf("心得（17）", "心得17"), listOf(text(activity, R.id.tv_experience_one), experiences(activity)[1]))
        assertEquals(17, MeditationModel().getMeditationSentiment("0", "2011", "20", "0").blockingFirst().size)
        player.pause().stop().destroy()
    }

    @Test
    fun emptyInput_pauseIntroductionShare_andAPaidTrackOfTheListSendsANonMemberToPay() {
        TestBackend.loginAndStore("13900000903")
        val player = openPlayer()
        val activity = player.get()
        tap(activity, R.id.act_mind_detail_tv_send)
        assertEquals(activity.getString(R.string.help_replay_content_empty_hint), ShadowToast.getTextOfLatestToast())
        assertEquals(0, MeditationModel().getMeditationSentiment("0", "2011", "15", "0").blockingFirst().size)
        tap(activity, R.id.mind_play_iv_music_play)
        assertEquals(false, service.mediaPlayer.isPlaying)

        tap(activity, R.id.mind_play_lv_two)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.mind_play_introduction_tv, R.id.act_mind_detail_cl_input).map { activity.findViewById<View>(it).visibility })
        assertEquals("用三分钟关注呼吸", text(activity, R.id.mind_play_introduction_tv))
        tap(activity, R.id.mind_play_iv_music_share)
        val share = activity.fragmentManager.findFragmentByTag("UmShareDialog").view!!
        assertEquals(listOf("一起练习正念呼吸", "三分钟呼吸"), listOf(R.id.um_content, R.id.share_name).map { share.findViewById<TextView>(it).text.toString() })

        TestBackend.allowNextTap()
        tap(activity, R.id.mind_play_iv_music_list)
        val tracks = rows(activity.fragmentManager.findFragmentByTag("MindMusicListDialog").view!!, R.id.mind_music_music_list)
        assertEquals("十分钟呼吸", tracks.getChildAt(1).findViewById<TextView>(R.id.mind_dia_list_item_tv_title).text.toString())
        tracks.getChildAt(1).performClick()
        idle()
        assertEquals(PayMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        player.pause().stop().destroy()
    }
}
