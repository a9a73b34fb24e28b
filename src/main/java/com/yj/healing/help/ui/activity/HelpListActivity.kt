/*
 * Shows a paged help list in a RecyclerView whose first item is a blank header, and fades the
 * title bar in as that header scrolls away. Data arrives through the presenter's view callbacks,
 * while EventBus events from other screens patch the adapter in place; registration happens in
 * onCreate and is removed in onDestroy. Each refreshed first page is cached as JSON in SpUtils,
 * and with no network requestLocationPermission rebuilds the list from that cache instead of
 * calling the presenter. Item, child and pull listeners are separate classes that each receive
 * this activity.
 */
package com.yj.healing.help.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.aimiguo.chatlibrary.event.MsgReceivedEvent
import com.alibaba.fastjson.JSON
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.utils.NetworkUtils
import com.kotlin.base.utils.SpUtils
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.help.contract.HelpListContract
import com.yj.healing.help.mvp.model.bean.HelpCacheInfo
import com.yj.healing.help.mvp.model.bean.HelpListInfo
import com.yj.healing.help.mvp.model.bean.HelpPercentInfo
import com.yj.healing.help.mvp.model.event.HelpDeleteEvent
import com.yj.healing.help.mvp.model.event.HelpPariseEvent
import com.yj.healing.help.mvp.model.event.HelpPublishEvent
import com.yj.healing.help.mvp.model.event.HelpReplyEvent
import com.yj.healing.help.mvp.presenter.HelpListPresenter
import com.yj.healing.help.ui.adapter.HelpListAdapter
import com.yj.healing.helper.ComHelper
import com.yj.healing.mood.ui.fragment.ListHintFragment
import kotlinx.android.synthetic.main.act_help_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 求助列表界面
 */
class HelpListActivity : BaseMvpActivity<HelpListPresenter>(), HelpListContract.HelpListView, View.OnClickListener {
    companion object {
        /**
         * A page shorter than this ends load-more in showHelpList.
         */
        const val PAGE_SIZE = 15
    }

    /**
     * 滑动的距离
     */
    private var scrollY = 0

    /**
     * 头部的高度
     */
    private var headerHeight = -1

    /**
     * 适配器
     */
    lateinit var mHelpListAdapter: HelpListAdapter

    override fun getLayoutId(): Int = R.layout.act_help_list

    override fun getStatusBarView(): View? = bar_title_cl

    /**
     * The presenter is attached to this view and lifecycle as soon as it is created, before any
     * load call.
     */
    override fun createPresenter(): HelpListPresenter = HelpListPresenter().also {
        it.attachView(this)
        it.setLifecycleOwner(this)
    }

    override fun initViews() {
        // Alpha 0 makes the bar fully transparent over the header at start; the scroll listener
        // raises it.
        val background = bar_title_cl.background
        //设置背景透明度
        background.alpha = 0
        bar_title_iv_left.setImageResource(R.mipmap.ic_arrow_left_black)
        bar_title_tv_title.setVisibleOrGone(false)
        bar_title_tv_title.text = getString(R.string.home_seek_help)
        bar_title_iv_message.setVisibleOrGone(true)
        bar_title_iv_left.setOnClickListener(this)
        act_help_list_iv_new.setOnClickListener(this)
        act_help_list_rv.layoutManager = LinearLayoutManager(this)
        (act_help_list_rv.itemAnimator as SimpleItemAnimator).changeDuration = 0
        mHelpListAdapter = HelpListAdapter(this)
        mHelpListAdapter.itemClickListener = HelpListItemClickListener(this)

        act_help_list_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Header height is measured lazily from the view at position 0 on the first
                // scroll; while that view is not laid out it stays -1 and is retried on the next
                // scroll.
                if (headerHeight == -1) {
                    headerHeight = (recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(0)?.height ?: -1
                }
                super.onScrolled(recyclerView, dx, dy)
                // Once the first fully visible position is past 1 the header is gone: show the
                // title, make the bar opaque with a dark status bar, and pin scrollY at
                // headerHeight so scrolling back fades down from fully opaque.
                if ((recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() > 1) {
                    bar_title_tv_title.setVisibleOrGone(true)
                    scrollY = headerHeight
                    setStatusBarDarkMode(true)
                    bar_title_cl.background.alpha = 255
                } else {
                    bar_title_tv_title.setVisibleOrGone(false)
                    // Otherwise dy is accumulated and clamped to 0..headerHeight, and alpha scales
                    // linearly; e.g. headerHeight 400 and scrollY 100 give 255 * 0.25 = 63.75, set
                    // as 63.
                    scrollY += dy
                    if (scrollY < 0) {
                        scrollY = 0
                    }
                    if (scrollY > headerHeight) {
                        scrollY = headerHeight
                    }
                    setStatusBarLightMode(false)
                    val alpha = 255 * (scrollY * 1.0f / headerHeight)
                    bar_title_cl.background.alpha = alpha.toInt()
                }
            }
        })
        mHelpListAdapter.setOnItemChildClickListener(HelpListChildClickListener(this))
        act_help_list_rv.adapter = mHelpListAdapter
        act_help_list_refresh.setOnLoadMoreListener(HelpListRefreshListener(this))
        act_help_list_refresh.setOnRefreshListener(HelpListLoadMoreListener(this))
        showFirstHintIfNeeded()
    }

    private fun showFirstHintIfNeeded() {
        // The default of true means the hint fragment shows whenever the flag has not been stored.
        val isFirst = SpUtils.getInstance().getBoolean("sp_is_first_to_help_list", true)
        if (isFirst) {
            ListHintFragment.newInstance(1).show(fragmentManager, "listHintFragment")
        }
    }

    override fun requestLocationPermission() {
        //是否连接网络
        val netType = NetworkUtils.isNetworkAvailable(BaseApplication.context)
        if (netType) {
            presenter.loadProblemTypes()
            refreshList()
        } else {
            if (SpUtils.getInstance().contains("save_help_cache_list")) {
                // The cached JSON was written by showHelpList with the blank header entry first,
                // so the rebuilt list keeps that slot at position 0.
                var dataList = JSON.parseArray(SpUtils.getInstance().getString("save_help_cache_list"),
                        HelpCacheInfo::class.java)
                var helpList = arrayListOf<HelpListInfo>()
                // Each cached entry is copied field by field into a HelpListInfo.
                dataList.forEach { info ->
                    helpList.add(HelpListInfo(info.getpProblemContent(), info.getpId(), info.createDate,
                            info.getpProblemTitle(), info.getpProblemTypeId(), info.praiseCount,
                            info.praiseStatus, info.createTime, info.answerCount, info.username, info.getpUserId(),
                            info.avatar, info.openId))
                }
                mHelpListAdapter.replaceItems(helpList as MutableList<HelpListInfo>)
            }
        }
    }

    /**
     * 刷新列表
     */
    private fun refreshList() {
        // Reloads both the percentage shown through the adapter and the list from its first page.
        presenter.loadProblemPercent()
        presenter.loadHelpList(true, "0")
    }

    // 返回与发布按钮的点击事件
    override fun onClick(v: View) {
        // Identity checks against the two views registered with this listener in initViews.
        if (v === bar_title_iv_left) {
            onBackPressed()
        } else if (v === act_help_list_iv_new) {
            checkSelfStatus()
        }
    }

    /**
     * 检测自己的状态
     */
    fun checkSelfStatus() {
        ComHelper.getSelfStatus(this, this, this, HelpListRaiseListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the subscriber methods below get
        // events only while the activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 收到消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceivedEvent(event: MsgReceivedEvent) {
        // Any received message shows the red point, whatever the unread count.
        bar_title_iv_message.setRedPointVisible(true)
    }

    /**
     * 发布求助
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHelpPublishEvent(event: HelpPublishEvent) {
        //发布成功，刷新数据
        refreshList()
    }

    /**
     * 删除求助
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHelpDeleteEvent(event: HelpDeleteEvent) {
        //删除求助
        mHelpListAdapter.removeItem(event.pId)
    }

    /**
     * 修改点赞
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHelpPariseEvent(event: HelpPariseEvent) {
        //点赞成功，刷新数据
        mHelpListAdapter.togglePraise(event.pId)
    }

    /**
     * 收到求助回复事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHelpReplyEvent(event: HelpReplyEvent) {
        //更新回复数
        mHelpListAdapter.updateReplyCount(event.pId, event.replyCount)
    }

    /**
     * Both refresh and load-more indicators are finished, since either can lead here.
     */
    override fun showHelpList(list: List<HelpListInfo>, isRefresh: Boolean) {
        val lists = list.toMutableList()
        act_help_list_refresh.finishRefresh()
        act_help_list_refresh.finishLoadMore()
        // A refresh clears the no-more-data state so a new first page can page again.
        if (isRefresh) act_help_list_refresh.setNoMoreData(false)
        //数据小于15 ，我们认为没有更多啦
        if (lists.isEmpty() || lists.size < PAGE_SIZE) {
            // For example a page of 9 items ends paging.
            act_help_list_refresh.finishLoadMoreWithNoMoreData()
        }
        if (isRefresh) {
            //在头部插入一个空数据作为header
            lists.add(0, HelpListInfo())
            mHelpListAdapter.replaceItems(lists)
            SpUtils.getInstance().put("save_help_cache_list", JSON.toJSONString(lists))
        } else {
            // Appended pages are not cached, so the cache only ever holds the latest first page
            // plus header.
            mHelpListAdapter.appendItems(lists)
        }
    }

    override fun onPraiseSuccess(pId: String) {
        mHelpListAdapter.togglePraise(pId)
    }

    override fun showPercent(info: HelpPercentInfo) {
        mHelpListAdapter.setPercentInfo(info)
    }

    override fun showUnreadCount(unReadCount: Int) {
        bar_title_iv_message.setRedPointVisible(unReadCount > 0)
        // Only a count of zero or less triggers the follow-up presenter call.
        if (unReadCount <= 0) {
            presenter.onStatusMessage("2")
        }
    }

    override fun showPushCount(unReadCount: Int) {
        // Unlike showUnreadCount, no follow-up call is made here.
        bar_title_iv_message.setRedPointVisible(unReadCount > 0)
    }

    override fun onResume() {
        super.onResume()
        // Status is requested on each resume, so the red point is re-evaluated after returning
        // from another screen.
        presenter.onStatusChanged()
    }
}
