package com.yj.healing.main.ui.activity

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.hyphenate.EMError
import com.kotlin.base.common.AppConfig
import com.kotlin.base.utils.MmkvUtil
import com.kotlin.base.utils.SpUtils
import com.yj.healing.R
import com.yj.healing.helper.MeditationUtils
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.login.mvp.model.bean.LoginReq
import com.yj.healing.login.mvp.model.bean.SendCodeReq
import com.yj.healing.login.ui.activity.LoginActivity
import com.yj.healing.main.mvp.model.MainModel
import com.yj.healing.main.ui.fragment.CheckVersionFragment
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.meditation.ui.activity.MeditationMainActivity
import com.yj.healing.message.ui.activity.AppMsgActivity
import com.yj.healing.mindfulness.ui.activity.MindfulnessActivity
import com.yj.healing.mindfulness.ui.activity.MindfulnessMainActivity
import com.yj.healing.mood.ui.activity.MoodListActivity
import com.yj.healing.server.HealingServer
import com.yj.healing.user.ui.activity.HomeSettingActivity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** Issue 10, jobs 2 (home: music, resume panel) and 7 (version check through the home screen). */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        AppConfig.baseUrl = "http://127.0.0.1:${HealingServer.start(0)}/"
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        UserPrefsHelper.putUserInfo(null)
        MmkvUtil.getInstance().remove("sp_version_refuse_set")
        listOf("is_set_setting_music_unlock", "music_type_start", "mindfulness_record_music_bean").forEach { SpUtils.getInstance().remove(it) }
    }

    @After
    fun tearDown() {
        controllers.reversed().forEach { it.pause().stop().destroy() }
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        System.clearProperty("healing.seed")
        HealingServer.stop()
    }

    private fun open(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controllers += it }.get()

    private fun playing(): Any? = MeditationUtils::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(MeditationUtils)

    @Test
    fun backgroundMusic_playsWhileShown_andStaysSilentWhenSwitchedOff() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.example/meditation/shouyebeijing.mp3"), ShadowMediaPlayer.MediaInfo(1000, 0))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { controllers += it }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600))
        assertNotNull(playing())
        controller.pause()
        assertNull(playing())
        SpUtils.getInstance().putBoolean("is_set_setting_music_unlock", false)
        controller.resume()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600))
        assertNull(playing())
    }

    @Test
    fun lastTrack_canBeResumed_orItsPanelClosed() {
        SpUtils.getInstance().putString("mindfulness_record_music_bean", JSON.toJSONString(MeditationListInfo().apply { setmTitle("静心呼吸") }))
        SpUtils.getInstance().put("music_type_start", 2)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { controllers += it }
        val home = controller.get()
        val panel = home.findViewById<View>(R.id.lay_meditation_content)
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals("静心呼吸", home.findViewById<TextView>(R.id.act_main_tv_music_name).text.toString())
        home.findViewById<View>(R.id.act_main_tv_play).performClick()
        val play = shadowOf(home).nextStartedActivity
        assertEquals(MindfulnessActivity::class.java.name, play.component!!.className)
        assertEquals("静心呼吸", (play.getSerializableExtra("info") as MeditationListInfo).getmTitle())

        home.findViewById<View>(R.id.act_main_tv_close).performClick()
        assertEquals(View.GONE, panel.visibility)
        controller.pause().resume()
        assertEquals(View.GONE, panel.visibility)
    }

    @Test
    fun newerBackendVersion_showsTheUpdateDialog_refusedOnceNotOfferedAgain() {
        val seed = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        seed.writeText(File("stubs/server/seed.json").readText().replace("\"vAppVersion\": \"1.3.2\"", "\"vAppVersion\": \"1.4.0\""))
        System.setProperty("healing.seed", seed.path)
        HealingServer.start(0)

        val home = open()
        home.fragmentManager.executePendingTransactions()
        val dialog = home.fragmentManager.findFragmentByTag("CheckVersionFragment") as CheckVersionFragment
        dialog.view!!.findViewById<View>(R.id.frag_check_version_tv_refuse).performClick()
        assertTrue(MmkvUtil.getInstance().getStringSet("sp_version_refuse_set")!!.contains("1.4.0"))

        val again = open()
        again.fragmentManager.executePendingTransactions()
        assertNull(again.fragmentManager.findFragmentByTag("CheckVersionFragment"))
    }
}
