/*
 * Tests MeditationLoveMusicActivity under Robolectric against TestBackend, using a MusicService
 * built in setUp whose media player the tests inspect. Each test enters through open(), which
 * walks the activity to resume with a series id and a track id and then runs queued backend tasks.
 * The test then taps views and checks the player, the Room tables, posted notifications and the
 * backend counts read through MeditationModel. setUp starts the backend before creating the
 * service, and tearDown destroys the service before stopping the backend. Each test ends its
 * activities with pause, stop and destroy, and the play-count checks run only after that.
 */
package com.yj.healing.meditation.ui.activity

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.hyphenate.chat.EMMessage
import com.kotlin.base.common.BaseApplication
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.db.AppDatabase
import com.yj.healing.helper.ComHelper
import com.yj.healing.laidOut
import com.yj.healing.meditation.mvp.model.MeditationModel
import com.yj.healing.meditation.service.MusicService
import com.yj.healing.pay.ui.activity.PayMainActivity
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.util.DataSource

/** White noise (type 401) opened from the noise tab, played through MusicService, and its members' track. */
@RunWith(RobolectricTestRunner::class)
class MeditationLoveMusicActivityTest {

    /**
     * A getter, so BaseApplication.context is read again on every access rather than captured when
     * the test instance is built.
     */
    private val app get() = BaseApplication.context
    /**
     * Assigned in setUp. Tests reach the running service through get() to read mediaPlayer and
     * currentIndex.
     */
    private lateinit var service: ServiceController<MusicService>

    @Before
    fun setUp() {
        TestBackend.start()
        // The three track ids the tests refer to. open() defaults to 4012, which the tests expect
        // to show as 海浪, and open("4011") shows 雨声.
        service = createMusicService(listOf("4011", "4012", "4013"))
    }

    @After
    fun tearDown() {
        // onDestroy is called directly on the service instance, before the backend it may still
        // talk to is stopped.
        service.get().onDestroy()
        TestBackend.stop()
    }

    /** As MeditationAllListItemClickListener opens it for a free track (visible() idles: hangs on the looping animations). */
    private fun open(musicId: String = "4012") = Robolectric.buildActivity(MeditationLoveMusicActivity::class.java,
        Intent(app, MeditationLoveMusicActivity::class.java).putExtra("meditation_mid", "401").putExtra("music_id", musicId))
        .create().start().postCreate(null).resume().also { TestBackend.runTasksFor(2) }

    /**
     * Runs with no login. The first session plays and stores the track. The second session must
     * stream from the stored file. The local noise counter reaches 2, while the backend play count
     * stays 0.
     */
    @Test
    fun loggedOut_playsCountedLocally_andTheSecondPlayComesFromTheCache() {
        // The first session is destroyed completely before the second open, so the second finds
        // the row stored under 401201.
        open().pause().stop().destroy()
        val again = open()
        val cached = AppDatabase.getInstance(app)!!.musicInfoDao().getByMid("401201")
        // toDataSource wraps the cached path so it compares equal to the data source recorded by
        // ShadowMediaPlayer.
        assertEquals(DataSource.toDataSource(cached.path), shadowOf(service.get().mediaPlayer).dataSource)
        again.pause().stop().destroy()
        assertEquals(2, AppDatabase.getInstance(app)!!.getNoiseCacheDao().getById("4012").count)
        // single fails unless exactly one entry of series 401 has id 4012.
        assertEquals(0, MeditationModel().getMeditationSevens("401").blockingFirst().single { it.getmId() == "4012" }.playCount)
    }

    @Test
    fun noise_playsTheTappedTrack_cachesItAndCountsThePlayAtTheBackend() {
        // Logged in, so the play is expected to reach the backend counter instead of staying local
        // only.
        TestBackend.loginAndStore("13900000610")
        val controller = open()
        val activity = controller.get()
        assertEquals("海浪", activity.findViewById<TextView>(R.id.love_med_music_name).text.toString())
        assertTrue(service.get().mediaPlayer.isPlaying)
        assertEquals("1", AppDatabase.getInstance(app)!!.musicInfoDao().getByMid("401201").time)
        // One more task round before reading the ongoing notification with id 10003. Its content
        // intent must point back at this activity class.
        TestBackend.runTasksFor(1)
        val ongoing = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(10003)
        assertEquals(MeditationLoveMusicActivity::class.java.name, shadowOf(ongoing.contentIntent).savedIntent.component!!.className)
        controller.pause().stop().destroy()
        // Read after destroy: one logged-in play gives a backend count of 1.
        assertEquals(1, MeditationModel().getMeditationSevens("401").blockingFirst().single { it.getmId() == "4012" }.playCount)
    }

    @Test
    fun listPanel_memberOnlyTrackSendsANonMemberToThePayScreen_aFreeOnePlays() {
        TestBackend.loginAndStore("13900000611")
        val controller = open()
        val activity = controller.get()
        // Opening the list panel loads its rows asynchronously, so one task round runs before the
        // RecyclerView is laid out.
        activity.findViewById<View>(R.id.lay_music_love_list).performClick()
        TestBackend.runTasksFor(1)
        val rows = activity.findViewById<RecyclerView>(R.id.med_love_music_list).laidOut()
        // Finds the row by its title among the laid-out children, clicks it, then runs one task
        // round so the click's result settles. allowNextTap is called before every click.
        fun tap(title: String) {
            TestBackend.allowNextTap()
            (0 until rows.childCount).map { rows.getChildAt(it) }
                .single { it.findViewById<TextView>(R.id.love_music_item_title).text.toString() == title }.performClick()
            TestBackend.runTasksFor(1)
        }
        tap("森林")
        // The member-only track starts PayMainActivity for a non-member and leaves the player
        // stopped.
        assertEquals(PayMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(service.get().mediaPlayer.isPlaying)
        tap("雨声") // free: plays
        assertEquals("雨声", activity.findViewById<TextView>(R.id.love_med_music_name).text.toString())
        assertTrue(service.get().mediaPlayer.isPlaying)
        controller.pause().stop().destroy()
    }

    @Test
    fun loopModes_listLoopSkipsTheMemberOnlyTrackAndWraps_singleLoopReplays() {
        TestBackend.loginAndStore("13900000612")
        val controller = open("4011")
        val activity = controller.get()
        val name = activity.findViewById<TextView>(R.id.love_med_music_name)
        assertEquals("雨声", name.text.toString())
        TestBackend.runTasksFor(61) // list loop, the default: on to the next
        assertEquals("海浪", name.text.toString())
        TestBackend.runTasksFor(61) // 森林 is for members: back to the first
        assertEquals("雨声", name.text.toString())
        assertEquals(0, service.get().currentIndex)
        assertTrue(service.get().mediaPlayer.isPlaying)

        // The cycle button switches away from list loop, which is the default. The next 61 rounds
        // must then leave both the title and the index unchanged.
        activity.findViewById<View>(R.id.imv_love_music_cycle).performClick()
        TestBackend.runTasksFor(61)
        assertEquals("雨声", name.text.toString())
        assertEquals(0, service.get().currentIndex)
        assertTrue(service.get().mediaPlayer.isPlaying)
        controller.pause().stop().destroy()
    }

    @Test
    fun seekAndAutoHide_seekMovesThePlayer_controlsHideAfterFiveSeconds() {
        val controller = open()
        val activity = controller.get()
        val seekBar = activity.findViewById<SeekBar>(R.id.love_med_seekBar)
        // The seek bar's max is 60 000, so a progress of 30 000 is its midpoint and should show as
        // 00:30.
        assertEquals(60_000, seekBar.max)
        // The shadow's listener is called by hand to copy a drag: start tracking, set progress,
        // stop tracking. The player is expected to seek on stop.
        shadowOf(seekBar).onSeekBarChangeListener.onStartTrackingTouch(seekBar)
        seekBar.progress = 30_000
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        TestBackend.runTasksFor(1)
        // ">=" because playback may move on during the task round after the seek.
        assertTrue(service.get().mediaPlayer.currentPosition >= 30_000)
        // takeLast(5) compares only the trailing mm:ss part of the label.
        assertEquals("00:30", activity.findViewById<TextView>(R.id.love_med_music_start_time).text.toString().takeLast(5))

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.love_med_music_name).visibility)
        // Six rounds, one more than the five seconds in the test name. The title must then be
        // gone.
        TestBackend.runTasksFor(6)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.love_med_music_name).visibility)
        controller.pause().stop().destroy()
    }

    @Test
    fun recommendationPush_leavesThePlayerOpenUntilTapped_thenThePlayerItOpensClosesIt() {
        val controller = open()
        val playing = controller.get()
        fun push(type: String) {
            TestBackend.chatLogin("push_meditation")
            val body = JSON.toJSONString(mapOf("pushMeditationType" to type, "mtId" to "401", "mId" to "4011", "mTitle" to "雨声"))
            ComHelper.saveEMMessageInfos(true, listOf(EMMessage.createTxtSendMessage(body, "me")))
            TestBackend.runTasksFor(1)
        }
        // A lambda, so each call fetches whatever notification currently holds id 10004.
        val recommendation = { shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(10004) }
        push("1") // logged out: a tap would clear the screens for the main screen
        assertFalse(playing.isFinishing)
        assertTrue(shadowOf(recommendation().contentIntent).savedIntent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        push("4")
        assertFalse(playing.isFinishing)
        recommendation().contentIntent.send()
        // The new player is built from the intent the PendingIntent started. Creating it is what
        // makes the earlier screen finish.
        val tapped = Robolectric.buildActivity(MeditationLoveMusicActivity::class.java, shadowOf(app as Application).nextStartedActivity).create()
        assertTrue(playing.isFinishing)
        tapped.destroy()
        controller.pause().stop().destroy()
    }

    @Test
    fun noiseTab_listsTheRecentlyPlayedFirst() {
        // Registers the home screen's background music URL before MeditationMainActivity is set
        // up.
        TestBackend.registerMedia("https://audio.example/meditation/jingxinbeijing.mp3") // the home's background music
        val home = Robolectric.buildActivity(MeditationMainActivity::class.java).setup()
        TestBackend.runTasksFor(1)
        // 4011 is played before 4012, so 4012 (海浪) is the most recent and must lead. 森林 is never
        // played and comes last.
        open("4011").pause().stop().destroy()
        open("4012").pause().stop().destroy()
        TestBackend.runTasksFor(1)
        // Reads the list from the single visible fragment of the home activity.
        val rv = home.get().supportFragmentManager.fragments.single { it.isVisible }.view!!.findViewById<RecyclerView>(R.id.meditation_all_list_rv).laidOut()
        val titles = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.main_noise_item_name_tv).text.toString() }
        assertEquals(listOf("海浪", "雨声", "森林"), titles)
        home.pause().stop().destroy()
    }
}
