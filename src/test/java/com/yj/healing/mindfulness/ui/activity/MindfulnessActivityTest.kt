package com.yj.healing.mindfulness.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.utils.SpUtils
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.meditation.mvp.model.MeditationModel
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.meditation.mvp.model.bean.MeditationTypeInfo
import com.yj.healing.meditation.service.MusicService
import com.yj.healing.mindfulness.ui.adapter.MindExperienceAdapter
import com.yj.healing.mood.mvp.model.bean.GivePraiseReq
import com.yj.healing.pay.ui.activity.PayMainActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.yj.healing.db.AppDatabase
import android.os.Environment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** Issue 18, job 3: the mindfulness player plays a free track of the series, counts it and takes experiences. */
@RunWith(RobolectricTestRunner::class)
class MindfulnessActivityTest {

    private lateinit var service: MusicService

    @Before
    fun setUp() {
        TestBackend.start()
        service = Robolectric.buildService(MusicService::class.java).create().get() // bindService alone creates none
    }

    @After
    fun tearDown() {
        service.onDestroy()
        TestBackend.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** The player as the list of series "呼吸" opens it for its first (free) track. */
    private fun openPlayer(): ActivityController<MindfulnessActivity> {
        val tracks = MeditationModel().getMeditationSevens("201").blockingFirst()
        AppDatabase.getInstance(BaseApplication.context)!!.clearAllTables() // the database object outlives a test
        // streamed on the first play, then played from the file the service stored
        tracks.map { it.meditationAudios!![0] }.flatMap { listOf(it.maMeditationAudioUrl, File(Environment.getExternalStorageDirectory(), "yujia/${it.maId}.mp3").path) }
            .forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(60000, 0)) }
        val type = MeditationTypeInfo("201", "361780828763721728", "呼吸", "", "", "", "呼吸练习")
        val list = Robolectric.buildActivity(MindfulnessListActivity::class.java,
            Intent(BaseApplication.context, MindfulnessListActivity::class.java).putExtra("info", type)).setup()
        idle()
        val rv = list.get().findViewById<RecyclerView>(R.id.mind_rv_list).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        rv.getChildAt(0).performClick()
        val intent = shadowOf(list.get()).nextStartedActivity
        list.pause().stop().destroy()
        val player = Robolectric.buildActivity(MindfulnessActivity::class.java, intent).setup()
        idle()
        return player
    }

    @Test
    fun freeTrack_playsCountsTakesAnExperience_andLeavingAsksAndRemembersIt() {
        val user = TestBackend.loginAndStore("13900000900")
        val player = openPlayer()
        val activity = player.get()
        assertEquals("三分钟呼吸", activity.findViewById<TextView>(R.id.mind_play_tv_title).text.toString())
        assertTrue(service.mediaPlayer.isPlaying)
        assertEquals(1, MeditationModel().getMeditationCount("2011").blockingFirst())
        assertEquals("心得", activity.findViewById<TextView>(R.id.tv_experience_one).text.toString())

        activity.findViewById<EditText>(R.id.act_mind_detail_et_input).setText("呼吸让我平静")
        activity.findViewById<View>(R.id.act_mind_detail_tv_send).performClick()
        idle()
        assertEquals(activity.getString(R.string.publish_success), ShadowToast.getTextOfLatestToast())
        assertEquals("心得（1）", activity.findViewById<TextView>(R.id.tv_experience_one).text.toString())
        val posted = MeditationModel().getMeditationSentiment("0", "2011", "15", "0").blockingFirst().single()
        assertEquals(listOf("呼吸让我平静", "1", user.userId), listOf(posted.msContent, posted.msCount, posted.userId))
        val rows = activity.findViewById<RecyclerView>(R.id.act_mind_experience_list_rv)
        assertEquals(listOf("呼吸让我平静"), (rows.adapter as MindExperienceAdapter).dataList.map { it.msContent })

        activity.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_common_tv_positive).performClick()
        assertTrue(activity.isFinishing)
        assertEquals("2011", JSON.parseObject(SpUtils.getInstance().getString("mindfulness_record_music_bean"), MeditationListInfo::class.java).getmId())
        player.pause().stop().destroy()
    }

    private fun rows(activity: MindfulnessActivity) =
        activity.findViewById<RecyclerView>(R.id.act_mind_experience_list_rv).apply { measure(0, 0); layout(0, 0, 1080, 20000) }

    private fun contents(activity: MindfulnessActivity) = (rows(activity).adapter as MindExperienceAdapter).dataList.map { it.msContent }

    private fun RecyclerView.tap(position: Int, child: Int) {
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(child).performClick()
        idle()
    }

    @Test
    fun experiences_topThenPages_likeChatHomepageReportAndDeleteOwn() {
        val other = TestBackend.loginAndStore("13900000901")
        (1..17).forEach { MeditationModel().pushExperience("2011", "心得$it", "0", "三分钟呼吸").blockingSubscribe() }
        val first = MeditationModel().getMeditationSentiment("0", "2011", "20", "0").blockingFirst().last()
        MeditationModel().addGivePraise(GivePraiseReq("4", first.msId, other.userId, other.openId, other.openId, "1.3.2")).blockingSubscribe()
        TestBackend.loginAndStore("13900000902")
        MeditationModel().pushExperience("2011", "我的心得", "0", "三分钟呼吸").blockingSubscribe()
        val player = openPlayer()
        val activity = player.get()
        assertEquals("心得（18）", activity.findViewById<TextView>(R.id.tv_experience_one).text.toString())
        // the three top ones (most liked, then newest) lead, then the newest page of 15 without them
        assertEquals(listOf("心得1", "我的心得", "心得17", "心得16") + (15 downTo 4).map { "心得$it" }, contents(activity))
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.act_mind_experience_list_refresh)
        (SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }.get(refresh) as OnLoadMoreListener).onLoadMore(refresh)
        idle()
        assertEquals(listOf("心得3", "心得2"), contents(activity).drop(16))

        val list = rows(activity)
        list.tap(2, R.id.mind_item_experience_tv_like)
        val liked = MeditationModel().getMeditationSentiment("0", "2011", "2", "0").blockingFirst()[1]
        assertEquals(listOf("心得17", "1", "1"), listOf(liked.msContent, liked.praiseCount, liked.praiseStatus))
        assertEquals("1", list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.mind_item_experience_tv_like).text.toString())

        list.tap(0, R.id.mind_item_experience_iv_icon)
        assertEquals(other.userId, shadowOf(activity).nextStartedActivity.getStringExtra("homepage_user_id"))
        list.tap(0, R.id.mind_item_experience_tv_chat)
        assertEquals(other.userId, shadowOf(activity).nextStartedActivity.getStringExtra("chat_user_id"))
        list.tap(0, R.id.mind_item_experience_iv_more)
        activity.fragmentManager.findFragmentByTag("complaintMoodFragment").view!!.findViewById<View>(R.id.frag_complaint_mood_tv_content1).performClick()
        idle()
        assertEquals(activity.getString(R.string.complaint_success), ShadowToast.getTextOfLatestToast())

        Thread.sleep(600) // the more button's click guard reads the wall clock
        list.tap(1, R.id.mind_item_experience_iv_more)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dia_delete_experience_tv_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_common_tv_positive).performClick()
        idle()
        assertEquals("心得17", contents(activity)[1])
        assertEquals("心得（17）", activity.findViewById<TextView>(R.id.tv_experience_one).text.toString())
        assertEquals(17, MeditationModel().getMeditationSentiment("0", "2011", "20", "0").blockingFirst().size)
        player.pause().stop().destroy()
    }

    @Test
    fun emptyInput_pauseIntroductionShare_andAPaidTrackOfTheListSendsANonMemberToPay() {
        TestBackend.loginAndStore("13900000903")
        val player = openPlayer()
        val activity = player.get()
        activity.findViewById<View>(R.id.act_mind_detail_tv_send).performClick()
        idle()
        assertEquals(activity.getString(R.string.help_replay_content_empty_hint), ShadowToast.getTextOfLatestToast())
        assertEquals(0, MeditationModel().getMeditationSentiment("0", "2011", "15", "0").blockingFirst().size)

        activity.findViewById<View>(R.id.mind_play_iv_music_play).performClick()
        idle()
        assertFalse(service.mediaPlayer.isPlaying)

        activity.findViewById<View>(R.id.mind_play_lv_two).performClick()
        val introduction = activity.findViewById<TextView>(R.id.mind_play_introduction_tv)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(introduction.visibility, activity.findViewById<View>(R.id.act_mind_detail_cl_input).visibility))
        assertEquals("用三分钟关注呼吸", introduction.text.toString())

        activity.findViewById<View>(R.id.mind_play_iv_music_share).performClick()
        idle()
        val share = activity.fragmentManager.findFragmentByTag("UmShareDialog").view!!
        assertEquals(listOf("一起练习正念呼吸", "三分钟呼吸"), listOf(R.id.um_content, R.id.share_name).map { share.findViewById<TextView>(it).text.toString() })

        activity.findViewById<View>(R.id.mind_play_iv_music_list).performClick()
        idle()
        val dialog = activity.fragmentManager.findFragmentByTag("MindMusicListDialog")
        val tracks = dialog.view!!.findViewById<RecyclerView>(R.id.mind_music_music_list).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        assertEquals("十分钟呼吸", tracks.getChildAt(1).findViewById<TextView>(R.id.mind_dia_list_item_tv_title).text.toString())
        tracks.getChildAt(1).performClick()
        idle()
        assertEquals(PayMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // back from the pay screen the list is open again, and its current track resumes
        player.pause().resume()
        idle()
        val again = activity.fragmentManager.findFragmentByTag("MindMusicListDialog").view!!.findViewById<RecyclerView>(R.id.mind_music_music_list)
        again.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.getChildAt(0).performClick()
        idle()
        assertTrue(service.mediaPlayer.isPlaying)
        player.pause().stop().destroy()
    }
}
