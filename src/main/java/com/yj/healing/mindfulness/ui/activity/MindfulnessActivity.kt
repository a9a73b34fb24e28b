/*
 * Runs a mindfulness practice screen that plays a chosen item through MusicService and lists
 * users' experience posts about it. The activity reaches the service only by local broadcasts:
 * sendControlCommand sends control intents, and StatusChangedReceiver takes each status update and
 * redraws the seek bar, times, play icon and notification. Presenter callbacks supply the data:
 * showMeditationList fills the shared playlist and starts the current item, showSentimentList
 * pages the experience list, and showMindCount labels the tab. Data loading starts in
 * requestLocationPermission and needs infoList, which initViews sets. The EventBus and receiver
 * registrations made in onCreate are undone in onDestroy.
 */
package com.yj.healing.mindfulness.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Patterns
import androidx.annotation.RequiresApi
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.kotlin.base.utils.DensityUtils
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.utils.SpUtils
import com.kotlin.base.utils.StringUtils
import com.kotlin.base.utils.TimeUtils
import com.kotlin.base.utils.ToastUtils
import com.kotlin.base.view.bindClick
import com.kotlin.base.view.setVisibleOrGone
import com.kotlin.base.widgets.dialog.AlertDialogBuilder
import com.yj.healing.R
import com.yj.healing.help.mvp.model.event.CloseActivityEvent
import com.yj.healing.helper.ComHelper
import com.yj.healing.helper.NotificationHelper
import com.yj.healing.helper.Utils
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo
import com.yj.healing.meditation.mvp.model.bean.ShareInfo
import com.yj.healing.meditation.service.MusicService
import com.yj.healing.meditation.ui.activity.BaseMusicPlayActivity
import com.yj.healing.mindfulness.mvp.model.bean.MindCountInfo
import com.yj.healing.mindfulness.ui.adapter.MindExperienceAdapter
import com.yj.healing.mindfulness.ui.adapter.MindMusicListAdapter
import com.yj.healing.meditation.mvp.contract.MindfulnessContract
import com.yj.healing.meditation.mvp.presenter.MindfulnessPresenter
import com.yj.healing.widgets.MindMusicListDialog
import com.yj.healing.widgets.UmShareDialog
import kotlinx.android.synthetic.main.activity_mindfulness.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the presenter's view: the MindfulnessContract callbacks below update the lists, counts
 * and dialogs, while the inherited playMode, tempStatus, status and loopMode carry playback state
 * between the broadcasts and the UI.
 */
class MindfulnessActivity : BaseMusicPlayActivity<MindfulnessPresenter>(), MindfulnessContract.MindfulnessView {

    /**
     * Written only by showRecordCount, which stores the count the presenter reports.
     */
    var playState = 0
    /**
     * Recomputed only on a refresh load; true when the first page came back empty, and it decides
     * whether the list or the record view is shown.
     */
    var experienceEmpty = false
    /**
     * Set by a successful submit so that the next experience load posts a scroll runnable;
     * showSentimentList then clears it, so each submit scrolls only once.
     */
    private var publishSuccess = false
    /**
     * Gate in showSentimentList: while false, a refresh replaces the data but leaves the list and
     * record view visibility unchanged.
     */
    var recordVisible = true
    /**
     * onResume reopens the music list dialog only while this is false, then sets it back to true,
     * so each reopening needs it to be cleared again.
     */
    var dialogPending = true
    /**
     * Set true only by status 3 from the receiver while playPosition is typeMindfulness; until
     * then, pressing back shows the leave dialog instead of closing.
     */
    private var playing = false

    /**
     * Message codes for handler; progressMsg is the one re-armed with a one-second delay on each
     * status 0 broadcast.
     */
    val progressMsg = 0
    var stopMsg = 1
    var pauseMsg = 2
    val openListMsg = 3

    private var typeCode = 6
    /**
     * These three start from infoList in initViews, are overwritten by every status broadcast and
     * feed the share dialog.
     */
    private var musicTitle = ""
    private var musicIcon = ""
    private var musicArtist = ""
    /**
     * Copied from the first audio entry of the item last started, in showMeditationList or
     * playItem.
     */
    var audioId = ""
    var audioUpdateTime = ""
    /**
     * Keys the count load, the experience requests and the adapter state updates; playItem
     * replaces it when another item is picked.
     */
    var meditationId = ""
    var meditationTitle = ""
    /**
     * While false, the next status broadcast cancels the notification instead of posting one and
     * sets this back to true.
     */
    private var showNotification = true

    /**
     * Stays null until assigned elsewhere; the ?. calls in onResume and playItem do nothing while
     * it is null.
     */
    var mindMusicListDialog: MindMusicListDialog? = null
    private var statusReceiver: StatusChangedReceiver? = null
    lateinit var mAdapter: MindMusicListAdapter
    lateinit var mExperienceAdapter: MindExperienceAdapter
    /**
     * Assigned in initViews; requestLocationPermission reads getMtId from it, so it must run after
     * initViews.
     */
    lateinit var infoList: MeditationListInfo

    /**
     * Receives the progress, pause and stop messages that the receiver sends.
     */
    val handler = PlaybackHandler(this)

    /**
     * Listens for the service's status action on the local broadcast manager; the action string
     * must match what the service sends, and onDestroy unregisters it.
     */
    private fun registerStatusReceiver() {
        statusReceiver = StatusChangedReceiver()
        val filter = IntentFilter("MusicService.ACTION_UPDATE")
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver!!, filter)
    }

    private fun initExperienceList() {
        mExperienceAdapter = MindExperienceAdapter(this)
        act_mind_experience_list_rv.layoutManager = LinearLayoutManager(this)
        act_mind_experience_list_rv.adapter = mExperienceAdapter

        // The cast expects the RecyclerView's default animator; a change duration of 0 removes the
        // cross-fade when an item is rebound in place, as happens when a praise is toggled.
        val itemAnimator = act_mind_experience_list_rv.itemAnimator as SimpleItemAnimator
        itemAnimator.changeDuration = 0

        mExperienceAdapter.setOnItemClickListener(ExperienceItemClickListener(this))
    }

    private fun initMusicList() {
        mAdapter = MindMusicListAdapter(this)
        mAdapter.setOnItemClickListener(MeditationItemClickListener(this))
    }

    /**
     * The annotation limits callers to API 23+, matching the view scroll-change listener set
     * below.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initViews() {
        // The title bar background starts fully transparent and is reset to 0 when leaving.
        bar_title_cl.background.alpha = 0

        bar_title_iv_left.setImageResource(R.mipmap.ic_arrow_left)
        bar_title_iv_left.setOnClickListener(BackClickListener2(this))

        // Takes the whole item from the serialized "info" extra if present; otherwise it builds
        // one from separate string extras, which fill only the ids, image URLs and titles.
        if (intent.hasExtra("info")) {
            infoList = intent.getSerializableExtra("info") as MeditationListInfo
        } else {
            infoList = MeditationListInfo()
            infoList.setmId(intent.getStringExtra("mId"))
            infoList.setmIconUrl(intent.getStringExtra("mIconUrl"))
            infoList.setmImageUrl(intent.getStringExtra("mImageUrl"))
            infoList.setmTitle(intent.getStringExtra("mTitle"))
            infoList.mtTitle = intent.getStringExtra("mtTitle")
            infoList.mtId = intent.getStringExtra("mtId")
        }

        meditationId = infoList.getmId()
        musicTitle = infoList.getmTitle()
        musicIcon = infoList.getmIconUrl()
        meditationTitle = infoList.getMtTitle()
        ImageLoader.instance.loadImage(this, infoList.getmImageUrl(), mind_play_music_iv)
        mind_play_tv_title.text = infoList.getmTitle()
        mind_play_iv_music_list.bindClick(OpenListAction(this@MindfulnessActivity))
        mind_play_iv_music_play.bindClick(PlayStateToggleAction(this@MindfulnessActivity))
        mind_play_iv_music_share.bindClick(ShareAction2(this@MindfulnessActivity))
        act_mind_detail_tv_send.bindClick(SubmitCommentAction(this@MindfulnessActivity))

        // A third of the screen width is passed to the title bar scroll listener, e.g. 1080 px
        // gives 360.
        val screenWidth = DensityUtils.getScreenWidth(this@MindfulnessActivity) / 3
        mind_play_all_nv.setOnScrollChangeListener(TitleBarScrollListener(this@MindfulnessActivity, screenWidth))
        mind_play_all_nv.setOnScrollListener(InputBarScrollListener(this@MindfulnessActivity))
        mind_play_seekBar.setOnSeekBarChangeListener(ProgressSeekListener(this@MindfulnessActivity))
        mind_play_lv_one.bindClick(ShowExperienceTabAction(this@MindfulnessActivity))
        mind_play_lv_two.bindClick(ShowIntroductionAction(this@MindfulnessActivity))

        // Only load-more is wired here; a refresh is requested in code through
        // requestExperience(true, "0").
        act_mind_experience_list_refresh.setOnLoadMoreListener(MindExperienceRefreshListener(this))
        initExperienceList()
        initMusicList()
    }

    /**
     * Each load starts after the base permission step: the counts, the first experience page, and
     * the seven-day list for mtId, whose result arrives in showMeditationList and starts playback.
     */
    override fun requestLocationPermission() {
        super.requestLocationPermission()
        presenter.loadMindCounts(meditationId)
        requestExperience(true, "0")
        presenter.loadSevenDayMeditations(infoList.getMtId())
    }

    /**
     * Once playing is true, back closes the screen directly; before that, a confirm dialog asks
     * first, and only its positive button runs MusicStartClickListener.
     */
    override fun onBackPressed() {
        if (playing) {
            bar_title_cl.background.alpha = 0
            super.onBackPressed()
        } else {
            AlertDialogBuilder(this)
                    .setTitle(R.string.meditation_practice_end)
                    .setMessage(R.string.meditation_end_ask)
                    .setMode(1)
                    .setPositiveButton(R.string.meditation_practice_leave, MusicStartClickListener(this))
                    .setNegativeButton(R.string.meditation_practice_back, NoOpClickListener)
                    .create().show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseActivity(event: CloseActivityEvent) {
        finish()
    }

    /**
     * EventBus registration lets onCloseActivity finish this screen; setting playPosition to
     * typeMindfulness enables the status 3 branch in the receiver.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        registerStatusReceiver()
        playPosition = typeMindfulness
    }

    /**
     * Unregisters both channels and cancels the notification; the null check makes a second call
     * skip the receiver step.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        NotificationHelper.cancel()
        if (statusReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver!!)
            statusReceiver = null
        }
    }

    override fun onResume() {
        super.onResume()
        if (!dialogPending) {
            dialogPending = true
            mindMusicListDialog?.show(fragmentManager, "MindMusicListDialog")
        }
    }

    /**
     * Extras depend on the command: 0 adds playMode as "number", 7 adds tempStatus as "time",
     * others send only the code. E.g. sendControlCommand(0) with playMode 2 sends command=0,
     * number=2.
     */
    fun sendControlCommand(command: Int) {
        val intent = Intent("MusicService.ACTION_CONTROL")
        intent.putExtra("command", command)
        when (command) {
            0 -> intent.putExtra("number", playMode)
            7 -> intent.putExtra("time", tempStatus)
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * The presenter is attached to this view and lifecycle before it is returned, so its callbacks
     * can reach the activity.
     */
    override fun createPresenter(): MindfulnessPresenter {
        val presenter = MindfulnessPresenter()
        presenter.attachView(this)
        presenter.attachLifecycle(this)
        return presenter
    }

    override fun onComplaintSuccess() {
        dismissComplaintDialog()
        showMessage(R.string.complaint_success)
    }

    override fun showRecordCount(count: Int) {
        this.playState = count
    }

    override fun showMeditationList(data: MutableList<MeditationListInfo>) {
        // The shared playlist is replaced before playMode is set to the index, so the index sent with
        // command 0 points into this same list.
        MusicService.playlist.clear()
        MusicService.playlist.addAll(data)
        mAdapter.updateList(data)
        // Only the first item whose id matches infoList is started, then the loop breaks; if none
        // matches, the list is still filled but nothing is sent.
        for ((index, item) in data.withIndex()) {
            if (item.getmId() == infoList.getmId()) {
                if (item.meditationAudios.isNullOrEmpty()) {
                    ToastUtils.getInstance(this).show(R.string.music_url_error)
                    return
                }
                // A null URL becomes "", which fails the WEB_URL match, so the toast shows and
                // nothing plays.
                if (!Patterns.WEB_URL.matcher(item.meditationAudios?.get(0)?.maMeditationAudioUrl ?: "").matches()) {
                    ToastUtils.getInstance(this).show(R.string.music_url_error)
                    return
                }
                playMode = index
                audioId = item.meditationAudios[0].maId
                audioUpdateTime = item.meditationAudios[0].updateTime
                sendControlCommand(0)
                // The play count is reported only after the start command has been sent.
                presenter.pushPlayCount(item.getmId(), "1")
                break
            }
        }
    }

    override fun showSentimentError() {
        act_mind_experience_list_refresh.finishLoadMore()
    }

    override fun getStatusBarColor(): Int {
        return R.color.fc_black1
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mindfulness
    }

    /**
     * Page size "15" matches the 15-item threshold that showSentimentList uses to stop load-more.
     */
    fun requestExperience(refresh: Boolean, refreshIndex: String) {
        presenter.setExperienceList(refresh, "0", meditationId, "15", refreshIndex)
    }

    /**
     * Dispatches on the item's state: state 0 sends command 1, state 1 sends command 3, and states
     * 2 and 3 start playback only when the first audio is cached. In every case the dialog is
     * dismissed.
     */
    fun playItem(info: MeditationListInfo, pos: Int) {
        playMode = pos
        // meditationId is updated first, so the count load and experience refresh below target
        // the newly chosen item.
        meditationId = info.getmId()
        meditationTitle = info.getMtTitle()
        when (info.getmState()) {
            0 -> sendControlCommand(1)
            1 -> sendControlCommand(3)
            2, 3 -> {
                if (info.meditationAudios != null) {
                    val audio = info.meditationAudios[0]
                    if (audio != null) {
                        audioId = audio.maId
                        audioUpdateTime = audio.updateTime
                        // When the audio is not cached, audioId and audioUpdateTime are still
                        // updated, but no command is sent and the title, image and counts stay as
                        // they were.
                        if (isMusicCached(audio.maId, audio.updateTime)) {
                            ImageLoader.instance.loadImage(this, info.getmImageUrl(), mind_play_music_iv)
                            mind_play_tv_title.text = info.getmTitle()
                            sendControlCommand(0)
                            hideLoading()
                            presenter.pushPlayCount(info.getmId(), "1")
                            presenter.loadMindCounts(meditationId)
                            requestExperience(true, "0")
                        }
                    }
                }
            }
        }
        mindMusicListDialog?.dismiss()
    }

    /**
     * The icon, title and artist come from the latest status broadcast; only the share text comes
     * from ShareInfo.
     */
    override fun showShareInfo(info: ShareInfo) {
        val dialog = UmShareDialog(
                musicIcon,
                "",
                info.mtShareText,
                musicTitle,
                musicIcon,
                musicArtist)
        dialog.show(fragmentManager, "UmShareDialog")
    }

    override fun onPraiseSuccess(pId: String) {
        mExperienceAdapter.togglePraise(pId)
    }

    /**
     * The input is cleared on both outcomes; only on success are the counts and first page
     * reloaded, and the scroll flag set.
     */
    override fun showSubmitResult(success: Boolean) {
        act_mind_detail_et_input.setText("")
        if (success) {
            publishSuccess = true
            showMessage(R.string.publish_success)
            presenter.loadMindCounts(meditationId)
            requestExperience(true, "0")
        } else {
            ToastUtils.getInstance(this).show("请求失败！")
        }
    }

    override fun showMindCount(info: MindCountInfo) {
        // A count of 0 shows the plain label; otherwise the count is appended in full-width
        // brackets, e.g. 12 becomes label（12）.
        tv_experience_one.text = if (info.sentimentCount == 0) "心得"
        else "心得（${info.sentimentCount}）"
    }

    override fun showSentimentList(info: List<MeditationSentimentInfo>, refresh: Boolean) {
        act_mind_experience_list_refresh.finishLoadMore()
        // A page under 15 items ends paging, e.g. 10 items turns load-more off; a full page of 15
        // leaves it on.
        if (info.isEmpty() || info.size < 15) {
            act_mind_experience_list_refresh.finishLoadMoreWithNoMoreData()
        }
        if (refresh) {
            experienceEmpty = info.size <= 0
            if (recordVisible) {
                act_mind_experience_list_rv.setVisibleOrGone(!experienceEmpty)
                act_mind_experience_record.setVisibleOrGone(experienceEmpty)
            }
            mExperienceAdapter.replaceData(info)
        } else {
            mExperienceAdapter.appendData(info)
        }
        // Posting defers the scroll until after the adapter has taken the new data.
        if (publishSuccess) {
            Handler().post(ScrollToPlayLineRunnable(this))
            publishSuccess = false
        }
    }

    /**
     * The count is reloaded from the server while the item is removed from the adapter locally.
     */
    override fun onDeleteSuccess(mId: String) {
        presenter.loadMindCounts(meditationId)
        mExperienceAdapter.removeItem(mId)
        ComHelper.showDeleteSuccessToast(this)
    }

    /**
     * Turns each service status broadcast into UI state; loopMode takes the "status" extra and
     * picks the branch below.
     */
    inner class StatusChangedReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            musicTitle = intent.getStringExtra("musicName")
            musicArtist = intent.getStringExtra("musicArtist")
            musicIcon = intent.getStringExtra("musicIcon")
            // A missing status gives -1, which matches no branch, so only the titles, adapter
            // state and notification are updated.
            loopMode = intent.getIntExtra("status", -1)
            if (meditationId != null) mAdapter.updateState(meditationId, loopMode)
            showLoading()
            val bundle = Bundle()
            bundle.putString("musicName", musicTitle)
            bundle.putString("musicArtist", musicArtist)
            bundle.putInt("start", loopMode)
            bundle.putString("type", "6")
            // The notification bundle repeats the title, artist and status, with type "6".
            if (showNotification) {
                Utils.setNotify(this@MindfulnessActivity, musicIcon, bundle)
            } else {
                showNotification = true
                NotificationHelper.cancel()
            }
            when (loopMode) {
                0 -> {
                    val introduction = intent.getStringExtra("mDetailIntroduce")
                    mind_play_introduction_tv.text = if (introduction.isNullOrEmpty()) "" else introduction?.let { StringUtils.formatText(it) }
                    // Old progress messages are removed before a new one is queued, so repeated
                    // status 0 broadcasts do not stack ticks.
                    handler.removeMessages(progressMsg)
                    tempStatus = intent.getIntExtra("time", 0)
                    status = intent.getIntExtra("duration", 0)
                    // Keeps the current playMode when the broadcast carries no "number".
                    playMode = intent.getIntExtra("number", playMode)
                    mind_play_seekBar.progress = tempStatus
                    mind_play_seekBar.max = status
                    handler.sendEmptyMessageDelayed(progressMsg, 1000)
                    mind_play_tv_start_time.text = TimeUtils.formatTime(tempStatus)
                    mind_play_tv_all_time.text = TimeUtils.formatTime(status)
                    mind_play_iv_music_play.setImageResource(R.mipmap.mind_music_stop)
                }
                2 -> {
                    // Both times are reset to 0, so the labels read as zero before the pause
                    // message is sent.
                    tempStatus = 0
                    status = 0
                    mind_play_tv_start_time.text = TimeUtils.formatTime(tempStatus)
                    mind_play_tv_all_time.text = TimeUtils.formatTime(status)
                    handler.sendEmptyMessage(pauseMsg)
                    mind_play_iv_music_play.setImageResource(R.mipmap.mind_music_play)
                }
                3 -> {
                    // Only in mindfulness mode does this send command 2, mark playing (which lets
                    // back close freely) and blank the saved record entry; in any mode the pause
                    // message is sent and the play icon is shown.
                    if (playPosition == typeMindfulness) {
                        sendControlCommand(2)
                        playing = true
                        SpUtils.getInstance().put("mindfulness_record_music_bean", "")
                    }
                    handler.sendEmptyMessage(pauseMsg)
                    mind_play_iv_music_play.setImageResource(R.mipmap.mind_music_play)
                }
                1 -> {
                    // Sends the stop message and shows the play icon, leaving the times and seek
                    // bar unchanged.
                    handler.sendEmptyMessage(stopMsg)
                    mind_play_iv_music_play.setImageResource(R.mipmap.mind_music_play)
                }
            }
        }
    }
}
