/*
 * Plays a guided series of the sleep species in MeditationActivity with MusicService created
 * directly. It checks playback, the background notification, counting on finish, the pay gate,
 * leaving early, details and sharing. setUp logs a user in and creates the service with tracks
 * 3011 and 3012 registered as playable, both at the backend URL and at the cache file path. open
 * builds the activity step by step and lets TestBackend run its tasks instead of idling the
 * looper, and each test advances time with runTasksFor. createMusicService at the end is internal,
 * so other tests in the module can use it.
 */
package com.yj.healing.meditation.ui.activity

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.kotlin.base.common.AppConfig
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.utils.SpUtils
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.db.AppDatabase
import com.yj.healing.laidOut
import com.yj.healing.meditation.mvp.model.MeditationModel
import com.yj.healing.meditation.mvp.model.bean.RecordMusicBean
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** A guided series (type 301 of the sleep species) played through MusicService. */
@RunWith(RobolectricTestRunner::class)
class MeditationActivityTest {

    private val app get() = BaseApplication.context
    /**
     * Only created, never started by the framework; the notification test passes its start intent
     * to onStartCommand by hand.
     */
    private lateinit var service: ServiceController<MusicService>

    @Before
    fun setUp() {
        TestBackend.start()
        TestBackend.loginAndStore("13900000600")
        // The two ids are the series' tracks; each cache file name is the id followed by 01.
        service = createMusicService(listOf("3011", "3012"))
    }

    @After
    fun tearDown() {
        service.get().onDestroy() // not destroy(): it idles the looper, where a failed test leaves animations looping
        TestBackend.stop()
    }

    /** Opened as MeditationTypeClickListener opens it from the sleep tab. */
    private fun fromTheSleepTab() = MeditationModel().getMeditationTypes("300").blockingFirst()[0].let { type ->
        Intent(app, MeditationActivity::class.java).putExtra("meditation_mid", type.mtId)
            .putExtra("meditation_title", type.mtTitle).putExtra("meditation_introduce", type.mtIntroduce)
            .putExtra("meditation_seven_bg_img", type.mtPlayImageUrl).putExtra("med_type_chose", type.mtBackgroudUrl)
    }

    /**
     * Running TestBackend tasks after resume loads the track list before tests read the rows.
     */
    private fun open(intent: Intent = fromTheSleepTab()) =
        Robolectric.buildActivity(MeditationActivity::class.java, intent).create().start().postCreate(null).resume().also { TestBackend.runTasksFor(2) } // visible() idles: hangs on the looping animations

    /**
     * laidOut gives the list a layout so getChildAt finds rows.
     */
    private fun MeditationActivity.rows() = findViewById<RecyclerView>(R.id.meditation_music_data_list).laidOut()

    @Test
    fun series_playPauseInTheBackgroundResume_finishCountsAndOpensTheEnd() {
        val controller = open()
        val activity = controller.get()
        val rows = activity.rows()
        // One row for each of the two registered tracks.
        assertEquals(2, rows.adapter!!.itemCount)
        rows.getChildAt(0).performClick() // 睡前放松 is free
        TestBackend.runTasksFor(1)
        // The name shows the day number and the title of the tapped row.
        assertEquals("第1天  睡前放松", activity.findViewById<TextView>(R.id.meditation_music_name).text.toString())
        // The service's player is read directly, while the activity drives it.
        val player = service.get().mediaPlayer
        assertTrue(player.isPlaying)

        // The state button toggles: one tap pauses and the next resumes.
        activity.findViewById<View>(R.id.meditation_music_state).performClick()
        TestBackend.runTasksFor(1)
        assertFalse(player.isPlaying)
        activity.findViewById<View>(R.id.meditation_music_state).performClick()
        TestBackend.runTasksFor(1)
        assertTrue(player.isPlaying)

        // in the background the ongoing notification's button pauses and resumes it
        controller.pause().stop()
        // The notification with id 10003 is inflated from its remote view into a FrameLayout so
        // its button can be clicked.
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        for (playing in listOf(false, true)) {
            // Started services are cleared each round, so nextStartedService is the intent this
            // tap sent. The first tap pauses and the second resumes, matching the false then true
            // of the loop.
            shadowOf(app as Application).clearStartedServices()
            manager.getNotification(10003).contentView.apply(app, FrameLayout(app)).findViewById<View>(R.id.notify_music_state).performClick()
            service.get().onStartCommand(shadowOf(app as Application).nextStartedService, 0, 1)
            TestBackend.runTasksFor(1)
            assertEquals(playing, player.isPlaying)
        }
        controller.start().resume()

        TestBackend.runTasksFor(60) // played to the end
        // Playing to the end starts the end screen with count "1", and the backend has counted one
        // session for 3011.
        val end = shadowOf(activity).nextStartedActivity
        assertEquals(MeditationEndActivity::class.java.name, end.component!!.className)
        assertEquals("1", end.getStringExtra("meditation_end_count"))
        assertEquals(1, MeditationModel().getMeditationCount("3011").blockingFirst())
        controller.pause().stop().destroy()
    }

    @Test
    fun memberOnlyDay_sendsANonMemberToThePayScreen_andPlaysNothing() {
        val controller = open()
        val activity = controller.get()
        activity.rows().getChildAt(1).performClick() // 数息入眠, members only
        TestBackend.runTasksFor(1)
        // The tap starts the pay screen and the player stays idle.
        assertEquals(PayMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(service.get().mediaPlayer.isPlaying)
        controller.pause().stop().destroy()
    }

    @Test
    fun leavingEarly_asksFirstAndRemembersTheTrack_whichTheHomeResumePanelPlaysAgain() {
        val idle = open()
        idle.get().onBackPressed() // nothing played: no question
        assertTrue(idle.get().isFinishing)
        idle.pause().stop().destroy()

        val controller = open()
        val activity = controller.get()
        activity.rows().getChildAt(0).performClick()
        TestBackend.runTasksFor(1)
        // After a track has played, back asks first. Confirming finishes without counting, so the
        // count for 3011 stays 0.
        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.meditation_end_ask), dialog.findViewById<TextView>(R.id.dialog_common_tv_message).text.toString())
        dialog.findViewById<View>(R.id.dialog_common_tv_positive).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(0, MeditationModel().getMeditationCount("3011").blockingFirst())
        controller.pause().stop().destroy()

        // MainActivity.launchRecordMusic opens the remembered track, which plays at once
        assertEquals(1, SpUtils.getInstance().get<Int>("music_type_start", 0))
        val bean = JSON.parseObject(SpUtils.getInstance().getString("meditation_record_music_bean"), RecordMusicBean::class.java)
        assertEquals("第1天  睡前放松", bean.title)
        val again = open(Intent(app, MeditationActivity::class.java).putExtra("meditation_mid", bean.msId)
            .putExtra("meditation_title", bean.introduceTitle).putExtra("meditation_introduce", bean.introduceContext)
            .putExtra("meditation_seven_bg_img", bean.mtPlayImageUrl).putExtra("music_id", bean.getmId()))
        assertEquals("第1天  睡前放松", again.get().findViewById<TextView>(R.id.meditation_music_name).text.toString())
        assertTrue(service.get().mediaPlayer.isPlaying)
        again.pause().stop().destroy()
    }

    @Test
    fun detailsAndShare_showTheSeriesAndItsShareText() {
        val controller = open()
        val activity = controller.get()
        activity.findViewById<View>(R.id.meditation_introduce_details_iv).performClick()
        TestBackend.runTasksFor(1)
        // The details dialog shows the series name and introduction from the backend.
        val details = activity.fragmentManager.findFragmentByTag("MeditationDetailsDialog").view!!
        assertEquals("深度睡眠", details.findViewById<TextView>(R.id.introduce_name).text.toString())
        assertEquals("放松身心，进入深度睡眠", details.findViewById<TextView>(R.id.introduce_context).text.toString())

        TestBackend.allowNextTap()
        activity.rows().getChildAt(0).performClick()
        TestBackend.runTasksFor(1)
        // Sharing after a track is chosen shows the share text and that track's title.
        activity.findViewById<View>(R.id.meditation_share_btn).performClick()
        TestBackend.runTasksFor(1)
        val share = activity.fragmentManager.findFragmentByTag("UmShareDialog").view!!
        assertEquals("今晚好好睡一觉", share.findViewById<TextView>(R.id.um_content).text.toString())
        assertEquals("睡前放松", share.findViewById<TextView>(R.id.share_name).text.toString())
        controller.pause().stop().destroy()
    }

    @Test
    fun shareOfASeriesWithoutTracks_doesNothing() {
        // Series id 999 has no tracks, so the share tap opens no dialog.
        val controller = open(fromTheSleepTab().putExtra("meditation_mid", "999"))
        val activity = controller.get()
        activity.findViewById<View>(R.id.meditation_share_btn).performClick()
        TestBackend.runTasksFor(1)
        assertEquals(null, activity.fragmentManager.findFragmentByTag("UmShareDialog"))
        controller.pause().stop().destroy()
    }
}

/**
 * Empties the database (it outlives a test, with cache paths of an earlier test's storage), lets the player's
 * tracks [mIds] play, streamed from the backend and then from the file DownMusicUtils stores, and creates
 * MusicService, as the screen's bindService does.
 */
internal fun createMusicService(mIds: List<String>): ServiceController<MusicService> {
    AppDatabase.getInstance(BaseApplication.context)!!.clearAllTables()
    for (mId in mIds) {
        // Each track is registered twice: the stream under baseUrl plus media/audio/<id>.wav, and
        // the cache file yujia/<id>01.mp3; for example, 3011 gives yujia/301101.mp3.
        TestBackend.registerMedia(AppConfig.baseUrl + "media/audio/$mId.wav")
        TestBackend.registerMedia(File(Environment.getExternalStorageDirectory(), "yujia/${mId}01.mp3").path)
    }
    // Returns the controller after create() only, so the service receives no onStartCommand here.
    return Robolectric.buildService(MusicService::class.java).create()
}
