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
import org.junit.After
import org.junit.Assert.assertEquals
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
        tracks.map { it.meditationAudios!![0].maMeditationAudioUrl }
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
        assertEquals(listOf("呼吸让我平静"), (rows.adapter as com.yj.healing.mindfulness.ui.adapter.MindExperienceAdapter).dataList.map { it.msContent })

        activity.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_common_tv_positive).performClick()
        assertTrue(activity.isFinishing)
        assertEquals("2011", JSON.parseObject(SpUtils.getInstance().getString("mindfulness_record_music_bean"), MeditationListInfo::class.java).getmId())
        player.pause().stop().destroy()
    }
}
