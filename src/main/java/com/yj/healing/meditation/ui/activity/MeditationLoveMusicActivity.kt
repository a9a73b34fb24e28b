/*
 * Drives a music-player screen that talks to MusicService only through local broadcasts.
 * sendControl posts numbered commands on MusicService.ACTION_CONTROL, and StatusChangedReceiver
 * copies each MusicService.ACTION_UPDATE into loopMode, playMode, tempStatus and status before
 * updateFromBroadcast redraws the screen. On start it counts the opened track id, locally or
 * through the presenter, and keeps a short list of recent ids in shared preferences. When a
 * meditation_mid extra is present it asks the presenter for the track list, and showMusicList then
 * fills the adapter and MusicService.playlist. Timed UI work such as progress ticks, auto-hide,
 * list hiding and the purchase check is queued as message codes on progressHandler, and
 * openPayPage and onResume share the shouldResumeCheck and notifyEnabled flags.
 */
package com.yj.healing.meditation.ui.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.utils.DensityUtils
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.utils.SpUtils
import com.kotlin.base.utils.TimeFormat
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.db.AppDatabase
import com.yj.healing.db.NoiseCacheInfo
import com.yj.healing.help.mvp.model.event.CloseActivityEvent
import com.yj.healing.help.mvp.model.event.PushNoiseEvent
import com.yj.healing.helper.ComHelper
import com.yj.healing.helper.NotificationHelper
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.helper.Utils
import com.yj.healing.meditation.contract.MusicListContract
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.meditation.mvp.model.bean.ShareInfo
import com.yj.healing.meditation.presenter.MusicListPresenterImpl
import com.yj.healing.meditation.service.MusicService
import com.yj.healing.meditation.ui.adapter.MusicLoveDataAdapter
import com.yj.healing.pay.ui.activity.PayMainActivity
import kotlinx.android.synthetic.main.activity_meditation_love_music.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * Implements the presenter's view callbacks; showShareInfo and showMeditationCount have empty
 * bodies, so share and count results have no effect on this screen.
 */
class MeditationLoveMusicActivity : BaseMusicPlayActivity<MusicListPresenterImpl>(), MusicListContract.MusicListView {

    override fun showShareInfo(shareInfo: ShareInfo) {

    }


    override fun showMeditationCount(totalCount: Int) {

    }

    /**
     * Read by slideInList and hideMusicList: slideInList returns at once while this is true, and
     * hideMusicList returns at once while it is false.
     */
    var listVisible: Boolean = false
    var downX: Float? = null
    var moveX: Float? = null
    var downY: Float? = null
    var moveY: Float? = null
    /**
     * Set by hideMusicInfo and cleared by showControls; while true, scheduleHide queues nothing
     * and a playing update does not post msgShowControls.
     */
    var listHidden: Boolean = false

    private var statusReceiver: StatusChangedReceiver? = null
    private var musicAdapter: MusicLoveDataAdapter? = null

    private var musicName: String? = null
    private var musicArtist: String? = null
    private var musicIcon: String? = null
    private var musicBg: String? = null

    /**
     * What-codes for progressHandler; they must stay distinct from progressMessage (0) and
     * autoHideMessage (13) so that removeMessages on one code leaves the others queued.
     */
    val msgStopProgress: Int = 1  //暂停进度条
    val msgUpdateProgress: Int = 2//更新进度条
    val msgResumeCheck: Int = 6    //音频购买校验
    val msgHideList: Int = 7


    val msgShowControls: Int = 9

    /**
     * Code of the one-second progress tick; updateFromBroadcast removes it before posting it
     * again, so that path keeps only one tick pending.
     */
    var progressMessage: Int = 0

    var autoHideMessage: Int = 13

    private var musicList: MutableList<MeditationListInfo> = ArrayList()

    /**
     * Cleared by hideMusicInfo; while false, neither scheduleHide nor the playing branch of
     * updateFromBroadcast queues an auto-hide message.
     */
    var autoHide: Boolean = true
    /**
     * Lets startBgAnimation run only once, on the first playing update.
     */
    private var bgAnimationPending: Boolean = true
    /**
     * Set false by openPayPage so that the next status update cancels the notification instead of
     * posting it; that update then sets it back to true.
     */
    private var notifyEnabled: Boolean = true

    /**
     * False only between openPayPage and the next onResume, which resets it and posts
     * msgResumeCheck exactly once.
     */
    private var shouldResumeCheck: Boolean = true

    var playCount = 0

    // 播放顺序：顺序播放、单曲循环、随机播放（列表循环为 typeMindfulness）
    private val typeSequence = typeList
    val typeSingleLoop = typeOther
    private val typeRandom = 4

    /**
     * Every delayed UI message goes through this one handler, so removeMessages with a given code
     * can cancel a pending tick or hide.
     */
    @SuppressLint("HandlerLeak")
    var progressHandler = PlayProgressHandler(this@MeditationLoveMusicActivity)

    override fun getLayoutId(): Int {
        return R.layout.activity_meditation_love_music
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    //注册广播接收者
    private fun registerStatusReceiver() {
        statusReceiver = StatusChangedReceiver()
        val filter = IntentFilter("MusicService.ACTION_UPDATE")
        // The receiver is kept in statusReceiver so that releaseReceiver can unregister the same
        // instance; only in-process broadcasts with this exact action reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.statusReceiver!!, filter)
    }

    /**
     * Restarts the five-second auto-hide timer. Removing the pending message first means repeated
     * calls push the hide later instead of stacking several hides.
     */
    fun scheduleHide() {
        if (autoHide && !listHidden) {
            progressHandler.removeMessages(autoHideMessage)
            progressHandler.sendEmptyMessageDelayed(autoHideMessage, 5000)
        }
    }

    /**
     * Hides the track name, title bar and control group, and stops the list icon animation; it
     * also turns off auto-hide for later playing updates.
     */
    fun hideMusicInfo() {
        imv_love_music_list.clearAnimation()
        autoHide = false
        listHidden = true
        setVisibleOrGone(love_med_music_name, false)
        setVisibleOrGone(bar_title_cl, false)
        setVisibleOrGone(love_med_music_all, false)

    }


    /**
     * Runs the out animation on the list panel; MeditationListAnimationListener receives its
     * callbacks, so any visibility change after the animation is handled there.
     */
    fun hideMusicList() {
        if (!listVisible) {
            return
        }
        val anim = AnimationUtils.loadAnimation(this@MeditationLoveMusicActivity, R.anim.music_out_anim) as AnimationSet
        anim.setAnimationListener(MeditationListAnimationListener(this@MeditationLoveMusicActivity))
        med_love_list_layout.startAnimation(anim)
    }

    /**
     * Starts as the music_id extra in initViews and is then overwritten by each status broadcast
     * and by playSelected; showMusicList matches it against the loaded list to pick the starting
     * index.
     */
    private var currentMusicId = ""
    var currentAudioId = ""
    var currentUpdateTime = ""
    /**
     * Requests the track list only after the base permission handling. Without a meditation_mid
     * extra no list is loaded, showMusicList never runs and MusicService.playlist is left as it
     * was.
     */
    override fun requestLocationPermission() {
        super.requestLocationPermission()
        if (intent.hasExtra("meditation_mid")) {
            val meditationId = intent.getStringExtra("meditation_mid")
            presenter.loadMusicList(meditationId, 2)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseActivity(closeActivityEvent: CloseActivityEvent) {
        finish()
    }

    /**
     * Registers with the bus and the broadcast manager before any update can arrive. playPosition
     * starts at typeMindfulness, which the end-of-track branch treats as list loop.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this@MeditationLoveMusicActivity)

        registerStatusReceiver()

        playPosition = typeMindfulness
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this@MeditationLoveMusicActivity)
        releaseReceiver()

    }

    /**
     * Calls showControls on every resume, so the controls reappear even if hideMusicInfo hid them
     * before the screen was left.
     */
    override fun onResume() {
        super.onResume()
        if (!shouldResumeCheck) {
            shouldResumeCheck = true
            progressHandler.sendEmptyMessage(msgResumeCheck)
        }
        showControls()
    }


    /**
     * Attaches the view and the lifecycle before returning, so presenter results such as
     * showMusicList reach this activity.
     */
    override fun createPresenter(): MusicListPresenterImpl {
        val presenter: MusicListPresenterImpl = MusicListPresenterImpl()

        presenter.attachView(this@MeditationLoveMusicActivity)

        presenter.attachLifecycle(this@MeditationLoveMusicActivity)

        return presenter
    }

    override fun getStatusBarView(): View? {
        return bar_title_cl
    }

    /**
     * Builds one command broadcast for MusicService. For example, after the third row is picked
     * playMode is 2, and sendControl(0) sends command=0 with number=2; every command other than 0
     * and 7 carries no extra.
     */
    fun sendControl(command: Int) {
        val intent = Intent("MusicService.ACTION_CONTROL")
        intent.putExtra("command", command)
        // 命令 0 附带当前序号，命令 7 附带当前进度
        if (command == 0) {

            intent.putExtra("number", playMode)

        } else if (command == 7) {
            intent.putExtra("time", tempStatus)
        }
        LocalBroadcastManager.getInstance(this@MeditationLoveMusicActivity).sendBroadcast(intent)

    }

    override fun initViews() {
        super.initViews()
        // Makes the title bar background fully transparent while leaving its children drawn.
        bar_title_cl.background.alpha = 0
        bar_title_iv_left.setImageResource(R.mipmap.ic_arrow_left)
        bar_title_iv_left.setOnClickListener(FinishClickListener2(this@MeditationLoveMusicActivity))

        // This id is the one counted by saveNoiseCache and added to the recent-id list below.
        currentMusicId = intent.getStringExtra("music_id")
        // Runs before the preference update; saveNoiseCache catches its own exceptions, so a
        // database failure does not stop the recent list from being written.
        saveNoiseCache()
        // The key holds comma-separated ids, oldest first. The opened id is appended or moved to
        // the end, and the oldest is dropped once a fourth would be added; a stored list of any
        // other length is left unchanged.
        if (SpUtils.getInstance().hasKey("save_noise_cache")) {
            val ids = SpUtils.getInstance().getString("save_noise_cache")
            val arry = ids.split(",")
            // With "a" stored, opening b gives "a,b", and opening a rewrites "a".
            if (arry.size == 1) {
                if (currentMusicId == arry[0]) {
                    SpUtils.getInstance().putString("save_noise_cache", currentMusicId)
                } else {
                    SpUtils.getInstance().putString("save_noise_cache", arry[0] + "," + currentMusicId)
                }
            }
            // With "a,b" stored, opening c gives "a,b,c", opening a moves it to give "b,a", and
            // opening b leaves the value as it is.
            if (arry.size == 2) {
                if (currentMusicId != arry[0] && currentMusicId != arry[1]) {
                    val nIds = arry[0] + "," + arry[1] + "," + currentMusicId
                    SpUtils.getInstance().putString("save_noise_cache", nIds)
                } else {
                    if (currentMusicId == arry[0]) {
                        val nIds = arry[1] + "," + currentMusicId
                        SpUtils.getInstance().putString("save_noise_cache", nIds)
                    }
                    if (currentMusicId == arry[1]) {
                        SpUtils.getInstance().putString("save_noise_cache", ids)
                    }
                }
            }
            // With "a,b,c" stored, opening d drops a to give "b,c,d", opening b gives "a,c,b", and
            // opening c leaves the value as it is.
            if (arry.size == 3) {
                if (currentMusicId != arry[0] && currentMusicId != arry[1] && currentMusicId != arry[2]) {
                    val nIds = arry[1] + "," + arry[2] + "," + currentMusicId
                    SpUtils.getInstance().putString("save_noise_cache", nIds)
                } else {
                    if (currentMusicId == arry[0]) {
                        val nIds = arry[1] + "," + arry[2] + "," + currentMusicId
                        SpUtils.getInstance().putString("save_noise_cache", nIds)
                    }
                    if (currentMusicId == arry[1]) {
                        val nIds = arry[0] + "," + arry[2] + "," + currentMusicId
                        SpUtils.getInstance().putString("save_noise_cache", nIds)
                    }
                    if (currentMusicId == arry[2]) {
                        SpUtils.getInstance().putString("save_noise_cache", ids)
                    }
                }
            }


            // Posted after the preference write in both branches, so subscribers read the updated
            // list.
            EventBus.getDefault().post(PushNoiseEvent())
        } else {
            SpUtils.getInstance().putString("save_noise_cache", currentMusicId)

            EventBus.getDefault().post(PushNoiseEvent())
        }

        // Each listener holds this activity; touch, click and seek handling lives in those classes
        // instead of in this one.
        love_med_bg.setOnClickListener(PlayToggleClickListener(this@MeditationLoveMusicActivity))

        med_love_top.setOnClickListener(FastClickPlayListener(this@MeditationLoveMusicActivity))

        med_love_list_layout.setOnTouchListener(SwipeTouchListener(this@MeditationLoveMusicActivity))

        lay_music_love_list.setOnClickListener(PlayClickListener(this@MeditationLoveMusicActivity))

        imv_love_music_cycle.setOnClickListener(CycleModeClickListener(this@MeditationLoveMusicActivity))

        imv_love_music_play.setOnClickListener(PlayModeClickListener(this@MeditationLoveMusicActivity))

        love_med_seekBar.setOnSeekBarChangeListener(ProgressSeekBarListener(this@MeditationLoveMusicActivity))

        // Must run in initViews so that musicAdapter exists before showMusicList tries to refresh
        // the adapter and the playlist.
        setupList()
    }

    /**
     * Guests, with an empty user id, get a local per-id counter: a new row with count 1, or an
     * increment. Signed-in users have the open reported through the presenter. If getInstance
     * yields null, count is null, the else branch runs, and its ?. chain does nothing.
     */
    private fun saveNoiseCache() {
        try {
            val userId = UserPrefsHelper.getUserId()
            if (userId.isNullOrEmpty()) {
                val count = AppDatabase.getInstance(BaseApplication.getContext())?.getNoiseCacheDao()?.countById(currentMusicId)
                if (count == 0) {
                    AppDatabase.getInstance(BaseApplication.getContext())?.getNoiseCacheDao()?.insert(NoiseCacheInfo(currentMusicId, 1))
                } else {
                    AppDatabase.getInstance(BaseApplication.getContext())?.getNoiseCacheDao()?.incrementNum(currentMusicId)
                }
            } else {
                presenter.pushMeditationCount(currentMusicId, "0")
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Clears the flag before starting, so later playing updates do not restart the background
     * animation.
     */
    private fun startBgAnimation() {
        bgAnimationPending = false
        val animation = AnimationUtils.loadAnimation(this@MeditationLoveMusicActivity, R.anim.music_bg_animation) as AnimationSet
        love_med_bg.startAnimation(animation)
    }

    /**
     * Sizes the list panel to 80% of the screen height; for example, 2000 px gives 1600 px. It
     * then attaches the adapter and the row click listener.
     */
    private fun setupList() {
        val dh = DensityUtils.getScreenHeight(this@MeditationLoveMusicActivity)
        val params = med_love_list_layout.layoutParams
        params.height = (dh * 0.8).toInt()
        med_love_list_layout.setLayoutParams(params)

        musicAdapter = MusicLoveDataAdapter(this@MeditationLoveMusicActivity)
        med_love_music_list.layoutManager = LinearLayoutManager(this@MeditationLoveMusicActivity)
        med_love_music_list.adapter = musicAdapter
        musicAdapter!!.setOnItemClickListener(MusicItemClickListener(this@MeditationLoveMusicActivity))
    }

    /**
     * Posts msgShowControls only while loopMode is 0. The name, title bar and control group are
     * made visible in every state.
     */
    fun showControls() {
        if (loopMode == 0) {
            progressHandler.sendEmptyMessage(msgShowControls)
        }
        listHidden = false

        setVisibleOrGone(love_med_music_name, true)
        setVisibleOrGone(bar_title_cl, true)
        setVisibleOrGone(love_med_music_all, true)

    }


    /**
     * The panel is made visible before the in animation starts so the animation is drawn;
     * AnimationEndListener handles the end.
     */
    fun slideInList() {
        if (listVisible) {
            return
        }

        setVisibleOrGone(med_love_list_layout, true)
        val anim: AnimationSet = AnimationUtils.loadAnimation(this@MeditationLoveMusicActivity, R.anim.music_in_anim) as AnimationSet
        anim.setAnimationListener(AnimationEndListener(this@MeditationLoveMusicActivity))
        med_love_list_layout.startAnimation(anim)
    }

    /**
     * Sends command 2, the same command used at the end of a sequential list, and cancels the
     * notification before unregistering. Setting statusReceiver to null means a second call skips
     * unregistering.
     */
    private fun releaseReceiver() {
        sendControl(2)
        NotificationHelper.cancel()

        val receiver = this.statusReceiver
        if (receiver != null) {
            val manager = LocalBroadcastManager.getInstance(this@MeditationLoveMusicActivity)
            manager.unregisterReceiver(receiver)
            statusReceiver = null
        }

    }

    /**
     * Sends command 1 and arms two flags: notifyEnabled makes the next update cancel the
     * notification, and shouldResumeCheck makes the next onResume post msgResumeCheck. The list is
     * hidden before PayMainActivity opens.
     */
    fun openPayPage() {
        sendControl(1)

        notifyEnabled = false
        shouldResumeCheck = false

        progressHandler.sendEmptyMessage(this@MeditationLoveMusicActivity.msgHideList)

        startActivity<PayMainActivity>()
    }


    /**
     * Copies every field of the update into the activity before branching, so either path sees the
     * same loopMode, playMode and track text. A missing status gives loopMode -1, which matches no
     * branch in updateFromBroadcast. When mPayType is 1, the intent goes to ComHelper.getVip
     * inside a MemberStatusListener instead of straight to updateFromBroadcast.
     */
    inner class StatusChangedReceiver : BroadcastReceiver() {
        val activity = this@MeditationLoveMusicActivity

        override fun onReceive(context: Context, intent: Intent) {

            musicName = intent.getStringExtra("musicName")
            musicArtist = intent.getStringExtra("musicArtist")
            musicIcon = intent.getStringExtra("musicIcon")
            musicBg = intent.getStringExtra("musicBg")

            val mPayType = intent.getIntExtra("mPayType", 0)

            loopMode = intent.getIntExtra("status", -1)
            playMode = intent.getIntExtra("number", 0)

            currentMusicId = intent.getStringExtra("musicId")


            if (mPayType == 1) {
                ComHelper.getVip(this@MeditationLoveMusicActivity, this@MeditationLoveMusicActivity, MemberStatusListener(this, intent))
            } else {
                updateFromBroadcast(intent)

            }
        }
    }

    /**
     * Appends the loaded list, then sets playMode and the audio id from the first row, or from the
     * row whose id equals currentMusicId. For example, with ids x, y, z and currentMusicId y,
     * playMode becomes 1 and currentAudioId comes from y's first audio. If no row matches, the
     * earlier values stay.
     */
    override fun showMusicList(list: List<MeditationListInfo>, model: Int) {

        musicList.addAll(list)

        if (currentMusicId.isEmpty()) {
            if (musicList.size > 0) {
                playMode = 0
                currentMusicId = musicList.get(0).getmId()
                currentAudioId = musicList.get(0).meditationAudios?.get(0)!!.maId
                currentUpdateTime = musicList.get(0).meditationAudios?.get(0)!!.updateTime
                love_med_music_name.text = musicList.get(0).getmTitle()
                ImageLoader.loadMusicBackground(this@MeditationLoveMusicActivity, musicList.get(0).getmImageUrl(), love_med_bg, 0)
            }

        } else {
            val max = musicList.size - 1
            for (index in 0..max) {
                val meditationListData = musicList.get(index)
                if (currentMusicId == meditationListData.getmId()) {
                    playMode = index
                    currentMusicId = meditationListData.getmId()
                    currentAudioId = meditationListData.meditationAudios?.get(0)!!.maId
                    currentUpdateTime = meditationListData.meditationAudios?.get(0)!!.updateTime
                    love_med_music_name.text = meditationListData.getmTitle()
                    ImageLoader.loadMusicBackground(this@MeditationLoveMusicActivity, meditationListData.getmImageUrl(), love_med_bg, 0)
                    break
                }
            }

        }


        // MusicService.playlist is shared and static; it is cleared and refilled so that the
        // service's indices match playMode in this activity.
        if (musicAdapter != null) {
            MusicService.playlist.clear()

            MusicService.playlist.addAll(musicList)
            musicAdapter!!.setData(musicList)
        }
        // Starts playback only when isMusicCached accepts the current audio id and update time;
        // otherwise nothing is played here.
        if (isMusicCached(currentAudioId, currentUpdateTime)) {
            sendControl(0)
        }
    }

    /**
     * Redraws the screen from a status update whose fields StatusChangedReceiver has already
     * copied. The notification and the time labels are refreshed first, and then the branch chosen
     * by loopMode runs.
     */
    fun updateFromBroadcast(intent: Intent) {

        currentMusicId?.let {
            musicAdapter!!.updateState(it, loopMode)
        }
        playCurrent()

        // Bundle
        val bundle = Bundle()
        bundle.putString("musicName", musicName)
        bundle.putString("musicArtist", musicArtist)
        bundle.putInt("start", loopMode)
        bundle.putString("type", "5")

        // Launcher Notification 通知栏
        if (this.notifyEnabled) {
            Utils.setNotify(this@MeditationLoveMusicActivity, musicIcon, bundle)
        } else {
            this.notifyEnabled = true
            NotificationHelper.cancel()
        }

        when (loopMode) {
            0 -> {

                love_med_bg.let {
                    ImageLoader.loadMusicBackground(this@MeditationLoveMusicActivity, musicBg, it, 0)
                }
                love_med_music_name.text = musicName
                // Removes any pending tick before reading the new time and duration, so the seek
                // bar and the labels restart from the service's values.
                progressHandler.removeMessages(progressMessage)
                tempStatus = intent.getIntExtra("time", 0)
                status = intent.getIntExtra("duration", 0)
                playMode = intent.getIntExtra("number", playMode)
                love_med_seekBar.progress = (tempStatus)
                love_med_seekBar.max = status
                progressHandler.sendEmptyMessageDelayed(progressMessage, 1000)
                love_med_music_start_time.text = TimeFormat.format(tempStatus)
                love_med_music_end_time.text = TimeFormat.format(status)
                imv_love_music_play.setImageResource(R.mipmap.music_stop_icon)

                // Unlike scheduleHide, this posts without removing an earlier pending hide
                // message.
                if (this@MeditationLoveMusicActivity.autoHide) {
                    progressHandler.sendEmptyMessageDelayed(autoHideMessage, 5000)
                }
                if (!listHidden) {
                    progressHandler.sendEmptyMessage(msgShowControls)
                }
                // Runs only on the first playing update, because startBgAnimation clears the flag.
                if (bgAnimationPending) {
                    startBgAnimation()
                }
            }

            // Stops the list icon animation, posts msgStopProgress and shows the start icon.
            1 -> {

                imv_love_music_list.clearAnimation()

                progressHandler.sendEmptyMessage(msgStopProgress)

                imv_love_music_play.setImageResource(R.mipmap.music_start_icon)
            }

            // Both counters are reset before formatting, so both labels show zero.
            2 -> {

                this@MeditationLoveMusicActivity.tempStatus = 0
                this@MeditationLoveMusicActivity.status = 0

                imv_love_music_list.clearAnimation()


                love_med_music_start_time.text = TimeFormat.format(tempStatus)
                love_med_music_end_time.text = TimeFormat.format(status)


                progressHandler.sendEmptyMessage(msgUpdateProgress)

                imv_love_music_play.setImageResource(R.mipmap.music_start_icon)
            }

            // Picks the next command by play order. With 3 tracks and playMode 2: sequence sends
            // 2, list loop sets playMode to 0 and sends 0 to replay the first track, single loop
            // sends 0 with playMode unchanged, and random sends 8. With playMode 1, sequence and
            // list loop both send 5.
            3 -> {

                showControls()

                if (playPosition == typeSequence) {  // 顺序播放
                    if (playMode == musicList.size - 1) {

                        sendControl(2)
                    } else {

                        sendControl(5)
                    }
                } else if (playPosition == typeSingleLoop) {   // 单曲循环

                    sendControl(0)

                } else if (playPosition == typeMindfulness) {   // 列表循环
                    // Using >= also wraps to the first track when playMode is past the end of the
                    // list.
                    if (playMode >= musicList.size - 1) {
                        playMode = 0
                        sendControl(0)
                    } else {
                        sendControl(5)
                    }
                } else if (playPosition == typeRandom) {   // 随机播放
                    sendControl(8)
                }

                progressHandler.sendEmptyMessage(msgUpdateProgress)

                imv_love_music_play.setImageResource(R.mipmap.music_start_icon)
            }
        }


    }

    /**
     * 刷新播放时长
     */
    private fun playCurrent() {
        love_med_music_start_time.text = TimeFormat.format(tempStatus)
        love_med_music_end_time.text = TimeFormat.format(status)
    }

    /**
     * Makes the row current, then maps its getmState to a command: 2 or 3 sends 0 if the first
     * audio is cached, 1 sends 3, and 0 sends 1. For example, picking row 2 in state 3 with a
     * cached audio sets playMode to 2 and broadcasts command 0 with number 2.
     */
    fun playSelected(meditationListData: MeditationListInfo, index: Int) {
        playMode = index
        currentMusicId = meditationListData.getmId()
        val imagUrl = meditationListData.getmImageUrl()
        ImageLoader.loadMusicBackground(this@MeditationLoveMusicActivity, imagUrl, love_med_bg, 0)
        when (meditationListData.getmState()) {
            2, 3 -> {
                meditationListData.meditationAudios?.get(0)?.let {
                    if (isMusicCached(it.maId, it.updateTime)) {
                        sendControl(0)
                    }
                }

            }
            1 -> {
                sendControl(3)
            }
            0 -> {
                sendControl(1)
            }
        }
        // Checks the cache again so that the list is hidden and the labels refreshed only for a
        // cached first audio, whatever command was sent above.
        meditationListData.meditationAudios?.get(0)?.let {
            if (isMusicCached(it.maId, it.updateTime)) {
                progressHandler.sendEmptyMessage(this@MeditationLoveMusicActivity.msgHideList)
                playCurrent()
            }
        }


    }

}
