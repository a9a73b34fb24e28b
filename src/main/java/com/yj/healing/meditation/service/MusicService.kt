/*
 * Plays meditation tracks from the companion's shared playlist through one reused MediaPlayer,
 * driven by local broadcasts carrying a "command" extra and by start intents. Every track change
 * runs restartTrack, then prepareTrack, then loadTrack: the player is reset, given either a cached
 * local file or the remote URL (which also starts a download), and prepared asynchronously, after
 * which PreparedListener starts it. Each state change is reported by broadcastStatus as an
 * ACTION_UPDATE local broadcast with position, duration, index and track metadata. The focus,
 * completion, error and prepared listener classes reach the private methods only through the
 * companion's forwarding functions.
 */
package com.yj.healing.meditation.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.IBinder
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.utils.NetworkUtils
import com.kotlin.base.utils.isFileExists
import com.yj.healing.R
import com.yj.healing.db.AppDatabase
import com.yj.healing.db.MusicInfo
import com.yj.healing.helper.DbHelper
import com.yj.healing.helper.DownMusicUtils
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo

import java.util.Random

class MusicService : Service() {
    /**
     * Single player for the service's whole life, reused for every track by reset in prepareTrack
     * and released in onDestroy; public so ErrorListener can reset it.
     */
    val mediaPlayer: MediaPlayer = MediaPlayer()
    private var audioManager: AudioManager? = null
    /**
     * Created and registered in onCreate; onDestroy's non-null assertion relies on that having run
     * first.
     */
    var commandReceiver: CommandReceiver? = null
    private val audioFocusListener = AudioFocusListener(this)
    //完成监听
    var completionListener: MediaPlayer.OnCompletionListener = CompletionListener(this)
    //当前播放的序号
    var currentIndex: Int = 0
    //总时长
    var duration: Int = 0
    //当前的播放状态
    var playerState: Int = 0


    override fun onCreate() {
        super.onCreate()
        //注册消息接收器
        registerCommandReceiver()
        //初始化状态为停止状态
        playerState = STATE_STOPPED
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Focus is requested at creation, before any track is loaded, and requested again each
        // time playback resumes through startPlaybackAndFocus.
        requestAudioFocus()
    }

    /**
     * Only intents whose action is ACTION_CONTROL reach CommandReceiver, and only local broadcasts
     * sent inside this app process are delivered.
     */
    private fun registerCommandReceiver() {
        //创建BroadcastReceiver
        commandReceiver = CommandReceiver()

        //创建IntentFilter
        val filter = IntentFilter(ACTION_CONTROL)

        //注册BroadcastReceiver
            LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver!!, filter)
    }

    /**
     * Sends nothing unless the player is actually playing, so a CMD_REFRESH while paused or
     * stopped gets no reply.
     */
    private fun broadcastPlayingState() {
        if (mediaPlayer.isPlaying) {
            broadcastStatus(STATE_PLAYING)
        }
    }

    private fun requestAudioFocus() {
        audioManager?.requestAudioFocus(
                audioFocusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager
                        .AUDIOFOCUS_GAIN
        )
    }

    /**
     * With a playlist of 3, index 2 shows the bottom toast and stays put, while index 1 moves to 2
     * and reloads that track.
     */
    private fun skipToNextTrack() {
        //当前为最后一首时提示已到底部
        if (currentIndex == playlist.size - 1) {
            Toast.makeText(this, R.string.arrive_bottom, Toast.LENGTH_SHORT).show()
        } else {
            currentIndex++
            restartTrack(currentIndex)
        }
    }

    /**
     * At index 0 only the top toast appears; otherwise the index drops by one and that track is
     * reloaded from scratch.
     */
    private fun skipToPreviousTrack() {
        //当前为第一首时提示已到顶部
        if (currentIndex == 0) {
            Toast.makeText(this, R.string.arrive_top, Toast.LENGTH_SHORT).show()
        } else {
            currentIndex--
            restartTrack(currentIndex)
        }
    }

    /**
     * Acts only when the player is playing, so repeated pause commands do not overwrite
     * playerState or send duplicate updates.
     */
    private fun pausePlaybackNow() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            playerState = STATE_PAUSED
            broadcastStatus(STATE_PAUSED)
        }
    }

    /**
     * Chooses a random index that differs from the current one and reloads it; e.g. with 4 tracks
     * and index 1, draws repeat until one of 0, 2 or 3 comes up.
     */
    private fun playRandomNow() {
        //少于两首时无法换到另一首
        if (playlist.size < 2) {
            return
        }
        val r = Random()
        var nextIndex: Int
        // The loop can only end when another index exists, so the size check above is needed: with
        // one track and index 0, nextInt(1) always returns 0 and the loop would never finish.
        do {
            nextIndex = r.nextInt(playlist.size)
        } while (nextIndex == currentIndex)
        currentIndex = nextIndex
        restartTrack(currentIndex)
    }

    private fun startPlayback() {
        mediaPlayer.start()
        playerState = STATE_PLAYING
        broadcastStatus(STATE_PLAYING)
    }

    /**
     * Same as startPlayback, but also re-requests audio focus; startPlayback is used for looping
     * restarts, where focus is already held.
     */
    private fun startPlaybackAndFocus() {
        mediaPlayer.start()
        playerState = STATE_PLAYING
        broadcastStatus(STATE_PLAYING)
        requestAudioFocus()
    }

    /**
     * Guarded by playerState, so a second stop command does not call stop() again or broadcast
     * STATE_STOPPED twice.
     */
    private fun stopPlaybackNow() {
        if (playerState != STATE_STOPPED) {
            mediaPlayer.stop()
            playerState = STATE_STOPPED
            broadcastStatus(STATE_STOPPED)
        }
    }




    /**
     * The final status broadcast comes before release() because broadcastStatus reads
     * mediaPlayer.currentPosition, which cannot be read once the player is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        broadcastStatus(STATE_STOPPED)
        mediaPlayer.release()
        abandonAudioFocus()

        //销毁BroadcastReceiver
            LocalBroadcastManager.getInstance(this).unregisterReceiver(commandReceiver!!)

    }



    /**
     * 处理外部控制指令
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            if (intent == null) {
                throw NullPointerException()
            } else {
                if (intent.action != null) {
                    if (intent.action == ACTION_PLAY) {
                        pausePlaybackNow()
                    }
                    if (intent.action == ACTION_PAUSE) {
                        startPlaybackAndFocus()
                    }
                    if (intent.action == ACTION_STOP) {
                        restartTrack(currentIndex)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // START_STICKY asks the system to recreate the service after it is killed, and that
        // recreated start call arrives with a null intent.
        return Service.START_STICKY
    }

    /**
     * The service is only started, never bound, so binding returns no interface.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private fun abandonAudioFocus() {
        audioManager?.abandonAudioFocus(audioFocusListener)
    }




    /**
     * Inner class, so each command acts on the service instance that registered it, routed through
     * the companion's forwarders.
     */
    inner class CommandReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            //获取控制消息
            val order = intent.getIntExtra("command", NO_COMMAND)

            // A missing "command" extra yields NO_COMMAND, and it, like any unknown value, matches
            // no branch and is ignored.
            when (order) {
                //播放指定序号
                CMD_PLAY_INDEX -> {
                    //获取播放位置
                    currentIndex = intent.getIntExtra("number", 0)
                    // currentIndex is overwritten from the "number" extra, which defaults to 0,
                    // before the track restarts, so later status broadcasts report the new index.
                    playTrackFor(this@MusicService, currentIndex)
                }
                CMD_PAUSE -> //暂停
                    pausePlayback(this@MusicService)
                CMD_STOP -> //停止
                    stopPlayback(this@MusicService)
                CMD_RESUME -> //恢复播放
                    startPlaybackWithFocus(this@MusicService)
                CMD_PREVIOUS -> //上一首
                    skipToPrevious(this@MusicService)
                CMD_NEXT -> //下一首
                    skipToNext(this@MusicService)
                CMD_REFRESH -> //同步播放状态
                    refreshPlayingState(this@MusicService)
                CMD_SEEK -> {
                    //跳转
                    val time = intent.getIntExtra("time", 0)
                    // The "time" extra goes straight to MediaPlayer.seekTo, so it is a position in
                    // milliseconds; a missing extra seeks to the start.
                    seekPlayback(this@MusicService, time)
                }
                CMD_SHUFFLE -> //随机播放
                    playRandomTrack(this@MusicService)
            }
        }

    }

    /**
     * The parameter shadows the currentIndex field; the caller's value is what selects the track.
     */
    private fun prepareTrack(currentIndex: Int) {
        try {
            //重置为初始状态
            mediaPlayer.reset()
            // Any exception from here on, such as an index outside the playlist or a failing
            // setDataSource, is caught below and leaves the player reset but unprepared.
            val track = playlist[currentIndex]
            loadTrack(track)

            // The stream type has to be set before preparation for it to take effect.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            //缓冲
            mediaPlayer.prepareAsync()
            //准备完成
            mediaPlayer.setOnPreparedListener(PreparedListener(this))
            //播放结束
            mediaPlayer.setOnCompletionListener(completionListener)
            //播放错误
            mediaPlayer.setOnErrorListener(ErrorListener(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * stop() is called only while playing, since prepareTrack resets the player in any state
     * anyway.
     */
    private fun restartTrack(currentIndex: Int) {
        //如果当前正在播放,先停止
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        //重置准备
        prepareTrack(currentIndex)
    }

    private fun seekTo(position: Int) {
        mediaPlayer.seekTo(position)
    }

    //以广播形式发送任务更新信息
    private fun broadcastStatus(playStatus: Int) {
        //new一个Intent,作为要发送的广播
        val intent =
                Intent(ACTION_UPDATE)
        //把播放状态放进intent
        intent.putExtra("status", playStatus)
        //放入当前的时长
        intent.putExtra("time", mediaPlayer.currentPosition)
        //放入总时长
        intent.putExtra("duration", duration)
        //放入当前的序号
        intent.putExtra("number", currentIndex)

        //放入音乐名称、音乐背景、音乐作者
        if (playlist.size > 0) {
            // Metadata is added only when the playlist is not empty, and then currentIndex must be
            // a valid index into it.
            intent.putExtra("musicName", playlist[currentIndex].getmTitle())
            intent.putExtra("musicArtist", playlist[currentIndex].getmIntroduce())
            intent.putExtra("musicIcon", playlist[currentIndex].getmIconUrl())
            intent.putExtra("musicBg", playlist[currentIndex].getmImageUrl())
            intent.putExtra("days", playlist[currentIndex].getmDays())
            intent.putExtra("mPayType", playlist[currentIndex].getmPayType())
            intent.putExtra("musicId", playlist[currentIndex].getmId())
            intent.putExtra(
                    "mDetailIntroduce",
                    playlist[currentIndex].getmDetailIntroduce()
            )

        }
        //发送广播
            LocalBroadcastManager.getInstance(BaseApplication.context).sendBroadcast(intent)
    }

    /**
     * Called for focus changes: true pauses if playing, false starts playback and requests focus
     * again.
     */
    private fun togglePlayback(focusLost: Boolean) {
        if (focusLost) {
            pausePlaybackNow()
        } else {
            startPlaybackAndFocus()
        }
    }

    /**
     * Uses only the first audio entry of the item; when audios is null, or its first entry is
     * null, no data source is set.
     */
    private fun loadTrack(it: MeditationListInfo) {
            val audios = it.meditationAudios
            if (audios != null) {
                val audio = audios[0]
                if (audio != null) {
                    // A null count, from a missing database or DAO, is treated the same as no
                    // cache record and falls back to streaming.
                    val countByMid = AppDatabase.getDatabase(BaseApplication.context)?.musicInfoDao()?.countByMid(audio.maId)
                    if (countByMid != null && countByMid > 0) {
                        val musicInfo = DbHelper.getMusicInfo(audio.maId) as MusicInfo
                        //本地文件可用且版本一致时播放本地文件
                        if (musicInfo.path.isFileExists() && musicInfo.time == audio.updateTime) {
                            // The cached file is used only if it still exists and its stored time
                            // equals the audio's updateTime, so a server update replaces the old
                            // copy.
                            mediaPlayer.setDataSource(musicInfo.path)
                        } else {
                            // The stale cache record is deleted before streaming, so the download
                            // started in setAudioSource can record a fresh copy.
                            AppDatabase.getDatabase(BaseApplication.context)?.musicInfoDao()?.delete(audio.maId)
                            setAudioSource(audio)
                        }
                    } else {
                        setAudioSource(audio)
                    }
                }
            }
    }

    /**
     * Playback always streams from the URL here; a background download for later offline use
     * starts only when a network is available.
     */
    private fun setAudioSource (audio: MeditationListInfo.MeditationAudioInfo){
        mediaPlayer.setDataSource(audio.maMeditationAudioUrl)
        if (NetworkUtils.isNetworkAvailable(BaseApplication.context)) {
            val downMusicUtils = DownMusicUtils()
            downMusicUtils.uMusicUrl(audio.maId, audio.updateTime, audio.maMeditationAudioUrl)
        }
    }

    /**
     * Constants, the playlist and forwarders live here; playlist is a process-wide mutable list,
     * and currentIndex, playRandomNow and broadcastStatus all index into it.
     */
    companion object {
        //无指令
        const val NO_COMMAND = -1

        //Service能接受的指令和Service的运行状态
        //音乐播放指令
        const val CMD_PLAY_INDEX = 0
        //音乐暂停指令
        const val CMD_PAUSE = 1
        //音乐停止指令
        const val CMD_STOP = 2
        //音乐继续播放指令
        const val CMD_RESUME = 3
        //上一首
        const val CMD_PREVIOUS = 4
        //下一首
        const val CMD_NEXT = 5
        //状态同步
        const val CMD_REFRESH = 6
        //跳转
        const val CMD_SEEK = 7
        //随机播放
        const val CMD_SHUFFLE = 8
        //正在播放
        const val STATE_PLAYING = 0
        //暂停
        const val STATE_PAUSED = 1

        //停止状态
        const val STATE_STOPPED = 2
        //播放完成
        const val STATE_COMPLETED = 3
        //播放Service接收广播
        const val ACTION_CONTROL = "MusicService.ACTION_CONTROL"
        //状态更新广播
        const val ACTION_UPDATE = "MusicService.ACTION_UPDATE"
        /**
         * These actions are matched in onStartCommand, not in CommandReceiver, which listens only
         * for ACTION_CONTROL.
         */
        const val ACTION_PLAY = "com.musicService.action.play"
        const val ACTION_PAUSE = "com.musicService.action.pause"
        const val ACTION_STOP = "com.musicService.action.stop"
        //播放列表
        var playlist = mutableListOf<MeditationListInfo>()
        //通知更新当前播放状态
        fun refreshPlayingState(service: MusicService) {
            service.broadcastPlayingState()
        }

        //下一个
        fun skipToNext(service: MusicService) {
            service.skipToNextTrack()
        }

        //上一个
        fun skipToPrevious(service: MusicService) {
            service.skipToPreviousTrack()
        }

        //暂停
        fun pausePlayback(service: MusicService) {
            service.pausePlaybackNow()
        }

        //随机播放
        fun playRandomTrack(service: MusicService) {
            service.playRandomNow()
        }

        //恢复播放
        fun resumePlayback(service: MusicService) {
            service.startPlayback()
        }

        //恢复播放获取焦点
        fun startPlaybackWithFocus(service: MusicService) {
            service.startPlaybackAndFocus()
        }

        //停止播放
        fun stopPlayback(service: MusicService) {
            service.stopPlaybackNow()
        }

        //顺序播放播放
        fun playTrackFor(service: MusicService, index: Int) {
            service.restartTrack(index)
        }

        //跳转播放
        fun seekPlayback(service: MusicService, time: Int) {
            service.seekTo(time)
        }

        //通知状态
        fun broadcastStatusFor(service: MusicService, status: Int) {
            service.broadcastStatus(status)
        }

        //焦点变化处理,失去焦点时暂停,否则恢复播放
        fun pauseOrResume(service: MusicService, focusLost: Boolean) {
            // Called by AudioFocusListener: gains of every kind pass false, and losses of every
            // kind pass true.
            service.togglePlayback(focusLost)
        }


    }
}
