/*
 * Exercises MusicService by sending control broadcasts through LocalBroadcastManager and
 * collecting the status broadcasts it sends back. Before the service is created, the static
 * playlist is filled with the tracks the backend lists for type 401. setUp must also clear the
 * database and register each track's stream URL and cache file path as playable media. send clears
 * the collected statuses and idles the main looper so the command is handled before it returns the
 * last status, or null if none came. Tests also inspect the service's MediaPlayer through its
 * Robolectric shadow.
 */
package com.yj.healing.meditation.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Environment
import android.os.Looper.getMainLooper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.kotlin.base.common.BaseApplication
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.db.AppDatabase
import com.yj.healing.meditation.mvp.model.MeditationModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/** The control broadcasts drive the player, the status broadcasts report it (white-noise tracks of type 401). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MusicServiceTest {

    private val context: Context get() = BaseApplication.context
    /**
     * send clears this list; tests that change audio focus directly read its last element instead.
     */
    private val statuses = mutableListOf<Intent>()
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) { statuses.add(intent) }
    }
    private lateinit var service: MusicService

    @Before
    fun setUp() {
        TestBackend.start()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "1.3.2"
        // blockingFirst waits for the backend response, so the tracks are known before the
        // playlist and media are set up.
        val tracks = MeditationModel().getMeditationSevens("401").blockingFirst()
        AppDatabase.getInstance(context)!!.clearAllTables() // the database object outlives a test
        // The playlist is static, so it is cleared before refilling; otherwise tracks from earlier
        // tests would stay and shift the indices.
        MusicService.playlist.clear()
        MusicService.playlist.addAll(tracks)
        // streamed on the first play, then played from the file DownMusicUtils stored
        tracks.map { it.meditationAudios!![0] }.forEach { TestBackend.registerMedia(it.maMeditationAudioUrl); TestBackend.registerMedia(cacheFile(it.maId).path) }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter(MusicService.ACTION_UPDATE))
        // Built after the receiver is registered and the playlist is filled, so every status
        // broadcast the service sends is caught.
        service = Robolectric.buildService(MusicService::class.java).create().get()
    }

    @After
    fun tearDown() = TestBackend.stop()

    /**
     * The path where the test expects the downloaded track; for example, maId 401101 gives
     * yujia/401101.mp3 under external storage.
     */
    private fun cacheFile(maId: String) = File(Environment.getExternalStorageDirectory(), "yujia/$maId.mp3")

    /**
     * Each pair is added as an int extra next to the command extra.
     */
    private fun send(command: Int, vararg extras: Pair<String, Int>): Intent? {
        statuses.clear()
        val intent = Intent(MusicService.ACTION_CONTROL).putExtra("command", command)
        extras.forEach { intent.putExtra(it.first, it.second) }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        shadowOf(getMainLooper()).idle()
        // Null means the command produced no status broadcast. The tests rely on this for the
        // refusals at both ends of the playlist and for refresh after stop.
        return statuses.lastOrNull()
    }

    @Test
    fun controlBroadcasts_playPauseResumeSeekStop() {
        // Index 1 is the second playlist track; its name, id and 60000 ms duration come from the
        // backend listing.
        val playing = send(MusicService.CMD_PLAY_INDEX, "number" to 1)!!
        assertEquals(MusicService.STATE_PLAYING, playing.getIntExtra("status", -1))
        assertEquals("海浪", playing.getStringExtra("musicName"))
        assertEquals("4012", playing.getStringExtra("musicId"))
        assertEquals(60000, playing.getIntExtra("duration", 0))
        assertTrue(service.mediaPlayer.isPlaying)

        assertEquals(MusicService.STATE_PAUSED, send(MusicService.CMD_PAUSE)!!.getIntExtra("status", -1))
        assertEquals(MusicService.STATE_PLAYING, send(MusicService.CMD_RESUME)!!.getIntExtra("status", -1))
        // Seek sends no status that is checked; the refresh after it must report position 30000.
        send(MusicService.CMD_SEEK, "time" to 30000)
        assertEquals(30000, send(MusicService.CMD_REFRESH)!!.getIntExtra("time", 0))
        assertEquals(MusicService.STATE_STOPPED, send(MusicService.CMD_STOP)!!.getIntExtra("status", -1))
        // After stop, refresh broadcasts nothing.
        assertEquals(null, send(MusicService.CMD_REFRESH))
    }

    @Test
    fun previousNextAndRandom_stayInsideThePlaylist() {
        send(MusicService.CMD_PLAY_INDEX, "number" to 0)
        // At index 0, previous sends no status and shows the top toast. Next then goes 0 to 1 to
        // 2, and a third next is refused with the bottom toast, so the playlist holds exactly
        // three tracks.
        assertEquals(null, send(MusicService.CMD_PREVIOUS))
        assertEquals(context.getString(R.string.arrive_top), ShadowToast.getTextOfLatestToast())
        assertEquals(1, send(MusicService.CMD_NEXT)!!.getIntExtra("number", -1))
        assertEquals(2, send(MusicService.CMD_NEXT)!!.getIntExtra("number", -1))
        assertEquals(null, send(MusicService.CMD_NEXT))
        assertEquals(context.getString(R.string.arrive_bottom), ShadowToast.getTextOfLatestToast())
        // Shuffle from index 2 must land elsewhere; the default of 2 also makes a missing number
        // extra fail.
        assertTrue(send(MusicService.CMD_SHUFFLE)!!.getIntExtra("number", 2) != 2)
    }

    @Test
    fun audioFocusLoss_pausesAndGainResumes() {
        send(MusicService.CMD_PLAY_INDEX, "number" to 0)
        // The listener comes from the latest focus request, which the play command made.
        val focus = shadowOf(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).lastAudioFocusRequest.listener
        // The looper is idled after each focus change so the pause or resume status broadcast has
        // arrived before statuses.last() is read.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        shadowOf(getMainLooper()).idle()
        assertEquals(MusicService.STATE_PAUSED, statuses.last().getIntExtra("status", -1))
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        shadowOf(getMainLooper()).idle()
        assertEquals(MusicService.STATE_PLAYING, statuses.last().getIntExtra("status", -1))
    }

    @Test
    fun firstPlay_cachesTheTrackAndTheNextPlayUsesTheFile() {
        send(MusicService.CMD_PLAY_INDEX, "number" to 0)
        // After the first play, a cache row for the track has time "1" and the path of a non-empty
        // file. The second play must use that file, not the stream URL, as the data source.
        val cached = AppDatabase.getInstance(context)!!.musicInfoDao().getByMid("401101")
        assertEquals("1", cached.time)
        assertEquals(cacheFile("401101").path, cached.path)
        assertTrue(File(cached.path).length() > 0)
        send(MusicService.CMD_PLAY_INDEX, "number" to 0)
        assertEquals(DataSource.toDataSource(cached.path), shadowOf(service.mediaPlayer).dataSource)
    }
}
