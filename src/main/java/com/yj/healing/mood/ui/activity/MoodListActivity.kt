/*
 * Shows the mood feed. The presenter loads pages into MoodListAdapter through the MoodListView
 * callbacks, while refresh, load-more, item clicks, picture clicks, comment sending and the add
 * button are handled by listener classes that are given this activity. EventBus events for
 * publishing, comment changes, praise or delete, and new messages are applied to the adapter on
 * the main thread between registration in onCreate and unregistration in onDestroy. Each refreshed
 * page is saved as JSON through SpUtils, so requestLocationPermission can rebuild the list when
 * there is no network.
 */
package com.yj.healing.mood.ui.activity

import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.aimiguo.chatlibrary.event.MsgReceivedEvent
import com.alibaba.fastjson.JSON
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.utils.NetworkUtils
import com.kotlin.base.utils.SpUtils
import com.kotlin.base.utils.ToastUtils
import com.kotlin.base.view.bindClick
import com.kotlin.base.view.bindClickAction
import com.kotlin.base.view.setVisibleOrGone
import com.kotlin.base.widgets.imagewatcher.ImageWatcherHelper
import com.kotlin.base.widgets.swipeback.KeyboardUtils
import com.yj.healing.R
import com.yj.healing.helper.ComHelper
import com.yj.healing.mood.contract.MoodListContract
import com.yj.healing.mood.mvp.model.bean.MoodCacheInfo
import com.yj.healing.mood.mvp.model.bean.MoodInfo
import com.yj.healing.mood.mvp.model.event.AddMoodEvent
import com.yj.healing.mood.mvp.model.event.MoodAddDetailsEvent
import com.yj.healing.mood.mvp.model.event.MoodDetailsDeleteEvent
import com.yj.healing.mood.mvp.model.event.MoodDetailsEvent
import com.yj.healing.mood.presenter.MoodListPresenter
import com.yj.healing.mood.ui.adapter.MoodListAdapter
import com.yj.healing.mood.ui.fragment.ListHintFragment
import com.yj.healing.widgets.KeyboardHelper
import kotlinx.android.synthetic.main.act_mood_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 心情列表
 */
class MoodListActivity : BaseMoodListActivity<MoodListPresenter>(), MoodListContract.MoodListView {

    companion object {
        /**
         * Message code posted with a 1500 ms delay by onMoodPublishEvent, and dropped with every
         * other pending message in onDestroy.
         */
        const val MSG_HIDE_PUBLISH_INFO = 0x66
    }

    /**
     * Assigned in initViews; because it is lateinit, any use before that throws.
     */
    internal lateinit var mMoodListAdapter: MoodListAdapter
    /**
     * Created by PictureClickHandler on the first picture tap and reused afterwards; null means no
     * viewer was ever opened, which onBackPressed checks.
     */
    internal var imageWatcher: ImageWatcherHelper? = null

    /**
     * Set by MoodItemClickListener on a comment tap; lateinit, so reading it before any such tap
     * throws.
     */
    internal lateinit var info: MoodInfo

    //禁止侧滑
    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.act_mood_list;
    }

    override fun createPresenter(): MoodListPresenter {
        return MoodListPresenter().apply {
            mView = this@MoodListActivity
            mLifecycleProvider = this@MoodListActivity
        }
    }

    override fun initViews() {
        applyStatusBarMode(true)
        bar_title_cl.setBackgroundColor(resources.getColor(R.color.white))
        //设置标题
        bar_title_tv_title.text = getString(R.string.home_imagination)

        setVisibleOrGone(bar_title_iv_message, true)

        //返回事件
        bar_title_iv_left.bindClick(BackPressedAction(this));
        KeyboardHelper.observe(this, InputVisibilityListener(this))

        act_mood_list_tv_send.setOnClickListener(SendCommentClickListener(this))
        //添加动态
        act_mood_list_iv_add.bindClickAction(AddMoodClickAction(this))

        //初始化Adapter
        mMoodListAdapter = MoodListAdapter(this)
        mMoodListAdapter.setPicturesCallback(PictureClickHandler(this))
        mMoodListAdapter.setOnItemChildClickListener(MoodItemClickListener(this))

        act_mood_list_rv.layoutManager = LinearLayoutManager(this)
        act_mood_list_rv.adapter = mMoodListAdapter
        //消除动画
        (act_mood_list_rv.itemAnimator as SimpleItemAnimator).changeDuration = 0;
        act_mood_list_refresh.setOnRefreshListener(MoodListRefreshListener(this))
        act_mood_list_refresh.setOnLoadMoreListener(MoodListLoadMoreListener(this))

        //显示提示界面
        if (SpUtils.getInstance().getBoolean("sp_is_first_to_mood_list", true)) {
            ListHintFragment
                    .Factory
                    .newInstance(type = 0).show(fragmentManager, "listHintFragment")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered after super.onCreate and unregistered in onDestroy, so the @Subscribe
        // handlers only run during that span.
        EventBus.getDefault().register(this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every touch reaches KeyboardUtils together with the comment input before normal dispatch
        // continues unchanged.
        KeyboardUtils.hideKeyboardOnTouch(true, act_mood_list_et_input, ev, this)
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // An open image viewer gets the back press first; the activity only closes when there is
        // no viewer or it returns false.
        if (imageWatcher != null && imageWatcher!!.handleBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceivedEvent(event: MsgReceivedEvent) {
        bar_title_iv_message.setRedPointVisible(true);
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the presenter's onStatusChanged fires each
        // time the user comes back to this screen.
        mPresenter.onStatusChanged()
    }

    /**
     * Online, this asks the presenter for a fresh list. Offline, it rebuilds the list from the
     * JSON cached by showMoodList if that key exists, and otherwise leaves the list untouched.
     */
    override fun requestLocationPermission() {
        if (NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
            mPresenter.refresh()
        } else {
            if (SpUtils.getInstance().contains("save_mood_cache_list")) {
                val list = ArrayList<MoodInfo>();
                // The cache is written from MoodInfo objects but read back as MoodCacheInfo, whose
                // getters fill the constructor. The two nulls and the "0" are fixed, so every
                // cached mood gets the same values in those positions.
                JSON.parseArray(SpUtils.getInstance().getString("save_mood_cache_list"), MoodCacheInfo::class.java).forEach {
                    list.add(MoodInfo(
                            it.getmUserId(),
                            it.username,
                            it.avatar,
                            it.praiseCount,
                            it.praiseStatus,
                            it.getmMoodContent(),
                            it.createTime,
                            it.getmMoodStatus(),
                            it.getmImage1Url(),
                            it.getmMoodTypeId(),
                            it.openId,
                            null,
                            null,
                            "0",
                            it.getmId()))
                }
                // Passes false where a network refresh in showMoodList passes true.
                mMoodListAdapter.refreshMoods(list, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoodPublishEvent(event: AddMoodEvent) {
        setVisibleOrGone(act_mood_list_cl_publish_info, true)
        act_mood_list_tv_publish_info.text =
                getString(R.string.mood_publish_success_info, event.distance.toString())

        // Each publish sends its own delayed message; a second publish inside the 1500 ms window
        // does not remove the first one.
        handler.sendEmptyMessageDelayed(MSG_HIDE_PUBLISH_INFO, 1500L)

        // A null mood only shows the notice; otherwise the mood goes to the top and the list
        // scrolls there so it is visible.
        event.mood?.let {
            mMoodListAdapter.prependMood(it)
            act_mood_list_rv.scrollToPosition(0)
        }
    }

    /**
     * 无缓存评论处理 更新缓存评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoodPushCache(event: MoodDetailsDeleteEvent) {
        // Comment changes made on the detail screen are copied into this list's matching item by
        // id.
        mMoodListAdapter.updateCommentsFromCache(event.id, event.info)
    }

    /**
     * 无缓存评论处理 更新缓存评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoodAddCache(event: MoodAddDetailsEvent) {
        mMoodListAdapter.addComment(event.mId, event.content, event.cId);
    }

    /**
     * 心情详情点赞处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoodPushlike(event: MoodDetailsEvent) {
        // Type 0 reuses showNotice to toggle praise on the mood; any other type removes the mood
        // by id.
        if (event.type == 0) {
            showNotice(event.id)
        } else {
            //删除心情
            mMoodListAdapter.removeMood(event.id);
        }
    }

    override fun showMoodList(moodList: List<MoodInfo>, isRefresh: Boolean) {
        act_mood_list_refresh.finishRefresh()
        act_mood_list_refresh.finishLoadMore()
        // A page shorter than PAGE_SIZE, including an empty one, turns load-more off. For example,
        // PAGE_SIZE - 1 items ends paging, while exactly PAGE_SIZE items keeps it on.
        if (moodList.isEmpty() || moodList.size < MoodListPresenter.PAGE_SIZE)
            act_mood_list_refresh.finishLoadMoreWithNoMoreData()

        // Only refreshes overwrite the cache, so it holds the latest refreshed page and never the
        // appended ones.
        if (isRefresh) {
            mMoodListAdapter.refreshMoods(moodList.toMutableList(), true);
            //本地保存一份缓存 用于没网缓存更新数据
            SpUtils.getInstance().put("save_mood_cache_list", JSON.toJSONString(moodList))
        } else {
            mMoodListAdapter.appendMoods(moodList.toMutableList());
        }
    }

    override fun showLoading3() {
        // Closes the complaint dialog and confirms the complaint with a toast.
        dismissComplaintDialog()
        showToast(R.string.complaint_success);
    }

    override fun hideLoading3() {
        // Stops both the refresh and load-more indicators, whichever one was running.
        act_mood_list_refresh.finishRefresh()
        act_mood_list_refresh.finishLoadMore()
    }

    override fun showActionResult(cId: String, relationId: String, cContent: String) {
        // The input is cleared on success and failure alike. A cId of "0" means failure; any other
        // cId adds the comment under relationId with that id.
        act_mood_list_et_input.setText("");
        if (cId != "0") {
            showToast(R.string.publish_success);
            mMoodListAdapter.addComment(relationId, cContent, cId);
        } else {
            ToastUtils.with(this).show("请求失败！");
        }
    }

    override fun showError(mId: String) {
        // Removes the mood by id from the adapter, then shows the delete-success toast.
        mMoodListAdapter.removeMood(mId)
        ComHelper.showDeleteSuccessToast(this)
    }

    override fun showNotice(gpRelevanceId: String) {
        // The adapter toggles the praise itself and receives the layout manager along with the id.
        mMoodListAdapter.togglePraise(gpRelevanceId, act_mood_list_rv.layoutManager);
    }

    override fun showUnreadCount(count: Int) {
        // A count of zero or less hides the dot and also calls the presenter's onStatusMessage
        // with "2".
        bar_title_iv_message.setRedPointVisible(count > 0);
        if (count <= 0) {
            mPresenter.onStatusMessage("2");
        }
    }

    /**
     * Initialized when the activity is constructed, so the Handler binds to that thread's looper,
     * normally the main one, and hands messages to PublishInfoHandler.
     */
    private val handler = Handler(PublishInfoHandler(this))

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Clears pending messages, including a delayed MSG_HIDE_PUBLISH_INFO, so none reach
        // PublishInfoHandler after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    override fun showPushCount(count: Int) {
        // Shows the dot for any positive count; unlike showUnreadCount, it sends nothing to the
        // presenter.
        bar_title_iv_message.setRedPointVisible(count > 0);
    }

}
