/*
 * Runs the meditation playback screen. It loads a track list through the presenter, shows it in a
 * slide-in panel, and controls the music service only through local broadcasts. Commands go out on
 * the ACTION_CONTROL action as an integer code, and the service's status comes back on
 * ACTION_UPDATE to StatusChangedReceiver, which updates the list, the notification and the
 * on-screen controls. Timed UI work is posted to playHandler as message codes. playState goes from
 * -1 to 0 when a track starts and to 1 on completion, and the completion count then opens the end
 * screen, waiting until onResume if the activity is in the background.
 */
package com.yj.healing.meditation.ui.activity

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
import com.alibaba.fastjson.JSON
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.DensityUtils
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.utils.SpUtils
import com.kotlin.base.utils.TimeUtils
import com.kotlin.base.view.setVisibleOrGone
import com.kotlin.base.widgets.AlertDialog
import com.yj.healing.R
import com.yj.healing.help.mvp.model.event.CloseActivityEvent
import com.yj.healing.helper.NotificationHelper
import com.yj.healing.helper.Utils
import com.yj.healing.meditation.contract.MusicListContract
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.meditation.mvp.model.bean.RecordMusicBean
import com.yj.healing.meditation.mvp.model.bean.ShareInfo
import com.yj.healing.meditation.presenter.MusicListPresenterImpl
import com.yj.healing.meditation.service.MusicService
import com.yj.healing.meditation.ui.adapter.MusicCollegeDataAdapter
import com.yj.healing.widgets.MeditationDetailsDialog
import com.yj.healing.widgets.UmShareDialog
import kotlinx.android.synthetic.main.activity_meditation.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference

class MeditationActivity : BaseMusicPlayActivity<MusicListPresenterImpl>(), View.OnClickListener,
        MusicListContract.MusicListView {

    /**
     * Created in onCreate and set back to null in unregisterStatusReceiver, so unregistering a
     * second time does nothing.
     */
    private var statusReceiver: StatusChangedReceiver? = null// 播放状态变更广播接收者

    private lateinit var musicAdapter: MusicCollegeDataAdapter// 音乐列表 Adapter

    /**
     * Passed to updatePlayState on every status broadcast, and must be non-null by the time a
     * completion is reported, because onCompleted dereferences it with !!.
     */
    var musicMid: String? = null// 当前播放的音乐 mId

    /**
     * -1 means no track started, 0 means a track was started (it gates the exit confirmation in
     * onBackPressed), and 1 means the service reported completion while playPosition equals
     * typeList.
     */
    var playState = -1// 播放完全与否的状态
    /**
     * Set from the service's duration in onPlaying and formatted for the end screen.
     */
    private var elapsedTime = 0// 播放的时长
    /**
     * -1 is the sentinel for "no count received yet"; onResume opens the end screen once this
     * holds a real count.
     */
    private var completedCount = -1// 完成次数

    private var musicIcon = ""// 音乐封面
    private var musicName = ""// 音乐名称

    private var bgImageUrl: String? = null// 背景图片的地址

    private var cachedIntroduce: String = ""// 音播说明
    private var meditationTitle: String = ""// 冥想标题
    private var meditationIntroduce: String = ""// 冥想说明
    private var meditationId: String = ""// 进入冥想页面的MID

    var scrollX: Float? = null
    var touchX: Float? = null
    var scrollY: Float? = null
    var touchY: Float? = null

    /**
     * False between onPause and onResume; showMeditationCount also forces it to true so the next
     * onResume can tell that a count arrived while the activity was in the background.
     */
    private var resumed = true

    var musicLayVisible = false// 音播列表是否显示
    /**
     * Becomes false only through setBarsVisible(true), and is reset to true when the end screen
     * opens.
     */
    private var titleHidden = true
    private var musicInfoHidden = true// 音乐信息是否隐藏
    private var bgAnimEnabled = true// 背景图片是否播放动画

    /**
     * Set when the end screen is opened so that the following onResume restores the bars and the
     * list.
     */
    private var pendingResume = false

    // Handler 消息类型
    val msgPlay = 1
    val msgPause = 2
    var msgTick = 0
    val msgStart = 9
    val msgAutoPlay = 10
    val msgAnimate = 8

    val msgLoadList = 6
    val msgHideBars = 7
    var msgHideControls = 13

    /**
     * All delayed UI steps go through this handler by message code, so removeMessages can cancel
     * one step without affecting the others.
     */
    var playHandler: MeditationHandler? = MeditationHandler(this)// 播放的 Handler 对象
    private var shareDialog: UmShareDialog? = null// 冥想分享对话框
    private var detailsDialog: MeditationDetailsDialog? = null// 详情对话框

    var notifyEnabled = true// 是否展示通知面板

    /**
     * Holds the activity only weakly; see MusicItemClickListener2.
     */
    private var adapterListener = com.yj.healing.meditation.ui.activity.MusicItemClickListener2(this)// 音乐列表监听器


    override fun createPresenter(): MusicListPresenterImpl {
        val presenter = MusicListPresenterImpl()
        presenter.attachView(this)
        presenter.setLifecycleProvider(this)
        return presenter
    }

    /**
     * 注册 BroadcastReceiver 接收器
     */
    private fun registerStatusReceiver() {
        statusReceiver = StatusChangedReceiver()
        val filter = IntentFilter("MusicService.ACTION_UPDATE")
        // LocalBroadcastManager delivers only within this process, which is where MusicService
        // sends its status.
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver!!, filter)
    }

    /**
     * 隐藏音乐列表
     */
    fun hideMusicLayout() {
        // Guard so that repeated calls while the panel is already hidden do not replay the
        // out-animation; this method does not change musicLayVisible itself.
        if (!musicLayVisible) {
            return
        }
        val hideAnim = AnimationUtils.loadAnimation(this, R.anim.music_out_anim) as AnimationSet
        meditation_lay_music.startAnimation(hideAnim)
        hideAnim.setAnimationListener(MeditationAnimationListener2(this))
    }

    /**
     * 选择隐藏顶部状态栏
     */
    private fun optionalHideStateBars() {
        // Runs only while the music info is visible and the title flag is set. The pending hide
        // message is removed first, so each tap restarts the 5000 ms countdown instead of adding
        // more messages to the queue.
        if (titleHidden && !musicInfoHidden) {
            playHandler!!.removeMessages(msgHideControls)
            playHandler!!.sendEmptyMessageDelayed(msgHideControls, 5000)
        }
    }

    /**
     * 访问结束界面
     */
    private fun openEndActivity() {
        // Dismisses both dialogs before leaving, because they were shown on this activity's
        // fragmentManager.
        NotificationHelper.cancel()
        detailsDialog?.dismiss()
        shareDialog?.dismiss()
        pendingResume = true
        titleHidden = true
        musicInfoHidden = true

        // Writes an empty string over the saved record, so the stored track is cleared after a
        // finished session.
        if (SpUtils.getInstance().contains("meditation_record_music_bean")) {
            SpUtils.getInstance().put("meditation_record_music_bean", "")
        }
        startActivity<MeditationEndActivity>(
                "meditation_end_count" to completedCount.toString(),
                "meditation_end_time" to TimeUtils.format(elapsedTime),
                "meditation_music_mid" to musicMid,
                "music_name" to musicName,
                "music_icon" to musicIcon,
                "cacheIntroduce" to cachedIntroduce,
                "meditation_mtid" to (musicAdapter.dataList[playMode] as MeditationListInfo).getMtId(),
                "recode_music_end_context" to (musicAdapter.dataList[playMode] as MeditationListInfo).getmTitle())
    }

    /**
     * 展示音乐列表
     */
    fun showMusicLayout() {
        if (musicLayVisible) {
            return
        }
        val musicLayout = meditation_lay_music
        // The panel is made visible before the in-animation starts so the animation has something
        // to draw.
        setVisibleOrGone(musicLayout, true)
        val hideAnim = AnimationUtils.loadAnimation(this, R.anim.music_in_anim) as AnimationSet
        meditation_lay_music.startAnimation(hideAnim)
        hideAnim.setAnimationListener(MeditationAnimationListener(this))
    }

    /**
     * 缓存音乐列表对象
     */
    fun saveRecordMusicBean() {
        // The current item is looked up by playMode. The title gets a day prefix only when mDays
        // is non-zero, for example days 3 and title X give "第3天  X", and then it is stored as JSON
        // together with the screen's title, introduction, id and background URL.
        val mainMusicBean = musicAdapter.dataList[playMode] as MeditationListInfo?
        if (mainMusicBean != null) {
            val currentTitle = if (mainMusicBean.getmDays() != 0)
                "第" + mainMusicBean.getmDays() + "天" + "  " + mainMusicBean.getmTitle()
            else
                mainMusicBean.getmTitle()
            SpUtils.getInstance().put("music_type_start", 1)
            SpUtils.getInstance().put("meditation_record_music_bean", JSON.toJSONString(
                    RecordMusicBean(currentTitle, mainMusicBean.getmIntroduce()
                            , mainMusicBean.getmId(), mainMusicBean.getmIconUrl(),
                            false, meditationTitle, meditationIntroduce, meditationId, bgImageUrl)))
        }
    }

    /**
     * 初始化音乐列表
     */
    private fun initMusicList() {
        val h = DensityUtils.getScreenHeight(this)
        val lp = meditation_lay_music.layoutParams
        // The panel takes 70 percent of the screen height, for example a 1920 px screen gives (0.7
        // * 1920).toInt() = 1344 px.
        lp.height = (0.7 * h).toInt()
        meditation_lay_music.layoutParams = lp
        musicAdapter = MusicCollegeDataAdapter(this)
        meditation_music_data_list.layoutManager = LinearLayoutManager(this)
        meditation_music_data_list.adapter = musicAdapter
        musicAdapter.setOnItemClickListener(adapterListener)
    }

    /**
     * 显示标题
     */
    private fun showTitleBars() {
        // msgStart is posted only while the service last reported status 0, the playing state.
        if (loopMode == 0) {
            playHandler!!.sendEmptyMessage(msgStart)
        }
        musicInfoHidden = false
        val title = bar_title_cl
        setVisibleOrGone(title, true)
        setVisibleOrGone(meditation_music_name, true)
        setVisibleOrGone(meditation_music_time, true)
        setVisibleOrGone(meditation_music_state, true)
        setVisibleOrGone(meditation_all_ic_lv, true)
    }

    /**
     * 显示详情对话框
     */
    private fun showDetailsDialog() {
        // The third argument is read from the intent each time, so it is null if the activity was
        // started without med_type_chose.
        detailsDialog = MeditationDetailsDialog(meditationTitle, meditationIntroduce, intent.getStringExtra("med_type_chose"))
        detailsDialog!!.show(fragmentManager, "MeditationDetailsDialog")
    }

    /**
     * 播放背景图片的动画
     */
    fun animateBackground() {
        // Clearing the flag means onPlaying stops posting msgAnimate; onCompleted sets it back to
        // true.
        bgAnimEnabled = false
        val translateAnim = AnimationUtils.loadAnimation(this, R.anim.translate_anim) as AnimationSet
        meditation_img_bg.startAnimation(translateAnim)
    }

    /**
     * 取消注册 BroadcastReceiver 接收器
     */
    private fun unregisterStatusReceiver() {
        // Sends command 2, the same code onCompleted sends, before the receiver is detached.
        sendMusicCommand(2)

        NotificationHelper.cancel()
        if (statusReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver!!)
            statusReceiver = null
        }
    }

    override fun requestLocationPermission() {
        super.requestLocationPermission()
        // Loading starts only when the screen was opened with a meditation id; meditationId itself
        // was read from that same extra in initViews.
        if (intent.hasExtra("meditation_mid")) {
            setBarsVisible(false)
            presenter.loadMusicList(meditationId, 2)
        }
    }

    override fun onBackPressed() {
        // Any state other than 0 leaves at once; while a track has been started, leaving needs
        // confirmation, where the positive button calls MeditationClickListener and the negative
        // button does nothing.
        if (playState != 0) {
            super.onBackPressed()
        } else {
            AlertDialog.Builder(this)
                    .setTitle(R.string.meditation_practice_end)
                    .setMessage(R.string.meditation_end_ask)
                    .setStyle(1)
                    .setPositiveButton(R.string.meditation_practice_leave, MeditationClickListener(this))
                    .setNegativeButton(R.string.meditation_practice_back, SilentClickListener)
                    .build()
                    .show()
        }
    }

    override fun onClick(v: View) {
        if (v == meditation_introduce_details_iv) {
            optionalHideStateBars()
            if (Utils.isClickAllowed()) {
                showDetailsDialog()
            }
        } else if (v == meditation_img_bg) {
            // A background tap toggles the controls. With the music info hidden it shows the title
            // bars; otherwise setBarsVisible(true) hides them, and an open list panel also gets
            // msgHideBars.
            if (!titleHidden) {
                if (musicInfoHidden) {
                    showTitleBars()
                } else {
                    setBarsVisible(true)
                    if (musicLayVisible) {
                        playHandler!!.sendEmptyMessage(msgHideBars)
                    }
                }
            }
        } else if (v == meditation_list_view) {
            if (Utils.isClickAllowed()) {
                playHandler!!.sendEmptyMessage(msgHideBars)
            }
        } else if (v == med_music_list) {
            if (Utils.isClickAllowed()) {
                playHandler!!.sendEmptyMessage(msgLoadList)

            }
        } else if (v == meditation_share_btn) {
            if (musicLayVisible) {
                playHandler!!.sendEmptyMessage(msgHideBars)
            }
            // Sharing always uses the first item's mtId, not the current track's; with the list not
            // loaded yet (or empty) the tap does nothing.
            val bean = musicAdapter.dataList.getOrNull(0)
            if (bean != null) {
                presenter.loadShareInfo(bean.getMtId())
            }
        } else if (v == meditation_music_state) {
            // The toggle chooses its command from the last reported status: 1 while playing (0), 3
            // while paused (1), and 0 with the current index after a stop or completion (2 or 3).
            when (loopMode) {
                0 -> sendMusicCommand(1)
                1 -> sendMusicCommand(3)
                2, 3 -> sendMusicCommand(0)
            }
            optionalHideStateBars()
        }
    }

    /**
     * 关闭 Activity 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseActivity(event: CloseActivityEvent) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus registration here is paired with unregister in onDestroy; onCloseActivity
        // receives CloseActivityEvent on the main thread.
        EventBus.getDefault().register(this)
        registerStatusReceiver()
        // onCompleted reports a count only while playPosition equals typeList, so this assignment
        // is what enables that path.
        playPosition = typeList
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        unregisterStatusReceiver()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        // Trace: the activity is paused, so resumed is false; showMeditationCount stores, say, 5
        // and sets resumed to true; the next onResume sees true and 5 and opens the end screen.
        // When the user comes back later, onPause has reset resumed to false, so this branch is
        // skipped.
        if (resumed && completedCount != -1) {
            openEndActivity()
            return
        }
        resumed = true
        if (!titleHidden) {
            showTitleBars()
        }
        if (pendingResume) {
            setBarsVisible(false)
            if (!musicLayVisible) {
                playHandler!!.sendEmptyMessage(msgLoadList)
            }
            pendingResume = false
        }
        // notifyEnabled is never set to false in this activity, so this branch runs only if
        // something outside sets it.
        if (!musicLayVisible && !notifyEnabled) {
            playHandler!!.sendEmptyMessage(msgLoadList)
            notifyEnabled = true
        }
    }

    /**
     * true 时隐藏标题栏和图标栏，false 时显示；音乐信息都会隐藏
     */
    fun setBarsVisible(visible: Boolean) {
        // Stops any running animation on the list button before its bars change visibility.
        med_music_list.clearAnimation()

        if (visible) {
            titleHidden = false
            musicInfoHidden = true
            val title = bar_title_cl
            setVisibleOrGone(title, false)
            setVisibleOrGone(meditation_all_ic_lv, false)
        } else {
            val title = bar_title_cl
            setVisibleOrGone(title, true)
            setVisibleOrGone(meditation_all_ic_lv, true)
        }
        // The name, time and play-state views are hidden in both branches.
        setVisibleOrGone(meditation_music_name, false)
        setVisibleOrGone(meditation_music_time, false)
        setVisibleOrGone(meditation_music_state, false)
    }

    /**
     * 播放音乐
     */
    fun playMusicById(musicId: String) {
        // Searches a copy of the adapter list for the first item whose mId matches; if none
        // matches, nothing is played and no state changes.
        val list = ArrayList<MeditationListInfo>()
        list.addAll(musicAdapter.dataList)
        for (i in 0 until list.size) {
            val bean = list[i]
            if (bean.getmId() == musicId) {
                showTitleBars()
                playMode = i
                musicMid = bean.getmId()
                playState = 0

                // Command 0 carries playMode as "number", so playMode must be set before this
                // call.
                sendMusicCommand(0)

                setVisibleOrGone(meditation_music_state, false)
                refreshControls()
                return
            }
        }
    }

    /**
     * 播放列表中点击的音乐
     */
    fun playMusicItem(musicBean: MeditationListInfo, index: Int) {
        showTitleBars()
        playMode = index
        musicMid = musicBean.getmId()
        playState = 0

        // For an item in state 2 or 3, playback starts only when its first audio is already
        // cached; a null audio list means nothing is sent.
        when (musicBean.getmState()) {
            0 -> sendMusicCommand(1)
            1 -> sendMusicCommand(3)
            2, 3 -> {
                val audio = musicBean.getMeditationAudios()?.get(0)
                if (audio != null && isMusicCached(audio.getMaId(), audio.getUpdateTime())) {
                    sendMusicCommand(0)
                }
            }
        }

        // The bars are hidden and the time refreshed only in the cached case, so an uncached item
        // changes the selection and playState without changing these views.
        val audio = musicBean.getMeditationAudios()?.get(0)
        if (audio != null && isMusicCached(audio.getMaId(), audio.getUpdateTime())) {
            playHandler!!.sendEmptyMessage(msgHideBars)
            setVisibleOrGone(meditation_music_state, false)
            refreshControls()
        }
    }

    /**
     * 刷新播放时长
     */
    private fun refreshControls() {
        // Shows position over total, both taken from the base class's tempStatus and status
        // fields.
        meditation_music_time.text = TimeUtils.formatTime(tempStatus) + "/" + TimeUtils.formatTime(status)
    }

    /**
     * 发送音乐播放命令广播
     */
    fun sendMusicCommand(command: Int) {
        val intent = Intent("MusicService.ACTION_CONTROL")
        intent.putExtra("command", command)
        // Only command 0 carries an index and only command 7 carries a time; every other code is
        // sent bare.
        when (command) {
            0 -> intent.putExtra("number", playMode)
            7 -> intent.putExtra("time", tempStatus)
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    override fun initViews() {
        super.initViews()
        // The title bar starts fully transparent, because its background alpha is 0.
        bar_title_cl.background.setAlpha(0)
        bar_title_iv_left.setImageResource(R.mipmap.ic_arrow_left)
        bar_title_iv_left.setOnClickListener(MeditationBackListener(this))
        meditationTitle = intent.getStringExtra("meditation_title")
        meditationIntroduce = intent.getStringExtra("meditation_introduce")
        meditationId = intent.getStringExtra("meditation_mid")
        bgImageUrl = intent.getStringExtra("meditation_seven_bg_img")

        // The background is loaded from the URL given by the caller; the same URL is saved later
        // in saveRecordMusicBean.
        ImageLoader.loadMusicBackground(this, bgImageUrl, meditation_img_bg, 1)

        initMusicList()
        meditation_img_bg.setOnClickListener(this)
        meditation_list_view.setOnClickListener(this)
        meditation_lay_music.setOnTouchListener(MeditationTouchListener(this))
        med_music_list.setOnClickListener(this)
        meditation_share_btn.setOnClickListener(this)
        meditation_music_state.setOnClickListener(this)
        meditation_introduce_details_iv.setOnClickListener(this)
    }

    override fun getStatusBarView(): View? {
        return bar_title_cl
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_meditation
    }

    /**
     * 显示音乐列表
     */
    override fun showMusicList(infos: List<MeditationListInfo>, totalCount: Int) {
        if (musicAdapter != null) {
            // The service's shared static playlist is replaced with the same items the adapter
            // shows, so an index sent with command 0 refers to the same track in both.
            MusicService.playlist.clear()
            MusicService.playlist.addAll(infos)
            musicAdapter.updateList(infos)

            // With a music_id extra the screen waits 500 ms and posts msgAutoPlay; otherwise it
            // posts msgLoadList.
            if (intent.hasExtra("music_id")) {
                playHandler!!.sendEmptyMessageDelayed(msgAutoPlay, 500)
            } else {
                playHandler!!.sendEmptyMessage(msgLoadList)
            }
        }
    }

    /**
     * 显示分享信息
     */
    override fun showShareInfo(info: ShareInfo) {
        // The track name, icon and introduction come from the most recent status broadcast, so
        // they are blank until the service has reported at least once.
        shareDialog = UmShareDialog(info.mtShareUrl, "", info.mtShareText, musicName, musicIcon, cachedIntroduce)
        shareDialog!!.show(fragmentManager, "UmShareDialog")
    }

    /**
     * 记录完成次数后，播完时打开结束界面，否则关闭页面
     */
    override fun showMeditationCount(count: Int) {
        // With any playState other than 1 the activity closes instead of showing the end screen.
        // playState is reset to -1 so the same completion is not handled twice.
        if (playState == 1) {
            completedCount = count
            if (resumed) {
                openEndActivity()
            }
            resumed = true
            playState = -1
        } else {
            finish()
        }
    }

    /**
     * 是否可以划屏关闭 Activity
     */
    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    /**
     * 状态变更广播接收者
     */
    inner class StatusChangedReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // These fields are overwritten on every broadcast and feed the share dialog and the
            // end screen.
            musicName = intent.getStringExtra("musicName")
            cachedIntroduce = intent.getStringExtra("musicArtist")
            musicIcon = intent.getStringExtra("musicIcon")
            // A missing status extra gives -1, which matches no branch of the dispatch below.
            loopMode = intent.getIntExtra("status", -1)
            val schedule = intent.getIntExtra("days", -1)

            // The adapter is updated only after a track has been chosen on this screen.
            musicMid?.let {
                musicAdapter.updatePlayState(it, loopMode)
            }
            refreshControls()
            if (!musicInfoHidden) {
                setVisibleOrGone(meditation_music_state, true)
            }
            val bundle = Bundle()
            bundle.putString("musicName", musicName)
            bundle.putString("musicArtist", cachedIntroduce)

            bundle.putInt("start", loopMode)
            bundle.putString("type", "4")
            // The notification bundle is tagged with type "4" and the current status; when
            // notifications are disabled, any existing notification is cancelled.
            if (notifyEnabled) {
                Utils.setNotify(this@MeditationActivity, musicIcon, bundle)
            } else {
                NotificationHelper.cancel()
            }
            when (loopMode) {
                0 -> onPlaying(intent, schedule)
                1 -> onPaused()
                2 -> onStopped()
                3 -> onCompleted(intent)
            }
        }

        /**
         * 播放完成，全部播完时上报完成次数
         */
        private fun onCompleted(intent: Intent) {
            // A missing index extra falls back to 0, which then becomes the index used by
            // openEndActivity and saveRecordMusicBean.
            playMode = intent.getIntExtra("number", 0)
            if (playPosition == typeList) {
                bgAnimEnabled = true
                med_music_list.clearAnimation()
                meditation_img_bg.clearAnimation()
                sendMusicCommand(2)
                playState = 1
                showTitleBars()
                // The count is pushed with playState 1 as a string, and musicMid must be non-null
                // here.
                presenter.pushMeditationCount(musicMid!!, playState.toString())
            }
            playHandler!!.sendEmptyMessage(msgPause)
            meditation_music_state.setImageResource(R.mipmap.music_start_icon)
        }

        /**
         * 暂停播放
         */
        private fun onPaused() {
            med_music_list.clearAnimation()
            // Only posts msgPlay and sets the start icon; no other state changes on pause.
            playHandler!!.sendEmptyMessage(msgPlay)
            meditation_music_state.setImageResource(R.mipmap.music_start_icon)

        }

        /**
         * 停止播放
         */
        private fun onStopped() {
            // Both counters are reset so refreshControls shows zero until the next playing
            // broadcast.
            tempStatus = 0
            status = 0

            med_music_list.clearAnimation()
            meditation_music_time.text = TimeUtils.format(tempStatus)
            playHandler!!.sendEmptyMessage(msgPause)
            meditation_music_state.setImageResource(R.mipmap.music_start_icon)

        }

        /**
         * 开始播放
         */
        private fun onPlaying(intent: Intent, schedule: Int) {
            playState = 0

            // Removing the pending tick before posting a new one keeps at most one tick queued,
            // however often status 0 arrives.
            playHandler!!.removeMessages(msgTick)
            // A schedule of 0 shows the plain name, and any other value adds a day prefix, for
            // example 5 gives "第5天  " followed by the name.
            meditation_music_name.text = if (schedule == 0) musicName else "第" + schedule + "天" + "  " + musicName

            tempStatus = intent.getIntExtra("time", 0)
            status = intent.getIntExtra("duration", 0)
            // When the broadcast has no index, the current playMode is kept.
            playMode = intent.getIntExtra("number", playMode)
            // status holds the "duration" extra, so elapsedTime is the track duration
            // reported by the service, and that is what the end screen formats.
            elapsedTime = status

            playHandler!!.sendEmptyMessageDelayed(msgTick, 1000)
            meditation_music_state.setImageResource(R.mipmap.music_stop_icon)

            // msgHideControls is queued after 5000 ms only while the title flag is set.
            if (titleHidden) {
                playHandler!!.sendEmptyMessageDelayed(msgHideControls, 5000)
            }
            if (bgAnimEnabled) {
                playHandler!!.sendEmptyMessage(msgAnimate)
            }
            if (!musicInfoHidden) {
                playHandler!!.sendEmptyMessage(msgStart)
            }
        }
    }

    /**
     * 设置点击 RecyclerView Item 的监听器
     */
    private class MusicItemClickListener2(activity: MeditationActivity) :
            BaseRecyclerViewAdapter.OnItemClickListener<MeditationListInfo> {

        /**
         * Through the weak reference, the adapter's listener does not keep the activity alive;
         * once the activity is collected, taps are ignored.
         */
        private var weakReference: WeakReference<MeditationActivity> = WeakReference(activity)

        override fun onItemClick(data: MeditationListInfo, index: Int) {
            weakReference.get()?.playMusicItem(data, index)
        }
    }

}
