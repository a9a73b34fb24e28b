/*
 * Shows one help post with its paged answers, and lets the user praise the post or an answer, chat
 * with the author, open profiles and send a reply. initData reads the post id and asks the
 * presenter for the detail. The presenter answers through the contract callbacks: showDetail,
 * showAnswers, onDetailMissing, onPraiseSent, onHelpDeleted and onAnswerAdded. showDetail stores
 * openId, pUserId and praiseStatus, and the header click handlers depend on them, so praising the
 * post, chatting, replying and the more menu do nothing until it has run. The praise flag and
 * answerId record what the last givePraise call targeted, so onPraiseSent can update the header
 * counter or the matching adapter row.
 */
package com.yj.healing.help.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.kotlin.base.utils.ClickUtils
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.utils.StringUtils
import com.kotlin.base.utils.TimeUtils
import com.kotlin.base.view.setVisibleOrGone
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.yj.healing.R
import com.yj.healing.help.contract.HelpDetailContract
import com.yj.healing.help.mvp.model.bean.HelpDetailInfo
import com.yj.healing.help.mvp.model.bean.ProblemAnswerInfo
import com.yj.healing.help.mvp.model.event.HelpDeleteEvent
import com.yj.healing.help.mvp.model.event.HelpPariseEvent
import com.yj.healing.help.mvp.model.event.HelpReplyEvent
import com.yj.healing.help.mvp.presenter.HelpDetailPresenter
import com.yj.healing.help.ui.adapter.HelpDetailAdapter
import com.yj.healing.helper.ComHelper
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.user.ui.activity.HomepageActivity
import com.yj.healing.widgets.EllipsisTextView
import kotlinx.android.synthetic.main.act_help_detail.*
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the presenter's view and as the single click listener for the header and input views
 * wired in initView.
 */
class HelpDetailActivity : BaseHelpDetailActivity<HelpDetailPresenter>(), HelpDetailContract.HelpDetailView, View.OnClickListener {

    /**
     * Created in initView, so it must not be touched before initView runs.
     */
    lateinit var mHelpDetailAdapter: HelpDetailAdapter
    /**
     * Set in initData from the "help_id" extra, or "" when the extra is absent; every presenter
     * call and EventBus event uses it.
     */
    lateinit var pId: String
    /**
     * Author's user id, null until showDetail runs; the more button and the avatar click both
     * require it.
     */
    var pUserId: String? = null
    // true when the pending praise targets the help post itself, false when it targets an answer
    var praise: Boolean = false
    /**
     * paId of the answer last sent to givePraise; onPraiseSent reads it only when praise is false.
     */
    var answerId: String?=null
    var avatar: String? = null
    var username: String? = null
    /**
     * Author's openId, null until showDetail runs; the post praise, chat and send handlers all
     * check it.
     */
    private var openId:String?=null
    /**
     * "1" means the current user has praised the post, "0" means not; it drives the selected state
     * and whether onPraiseSent adds or subtracts one.
     */
    private var praiseStatus: String = "0"

    fun isLazyLoad(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.act_help_detail
    }

    override fun createPresenter(): HelpDetailPresenter {
        val presenter = HelpDetailPresenter()
        presenter.setView(this)
        presenter.setLifecycleProvider(this)
        return presenter
    }

    fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun initView() {

        showTitleBar(true)
        bar_title_cl.setBackgroundColor(resources.getColor(R.color.white))
        bar_title_tv_title.setVisibleOrGone(false)
        bar_title_iv_more.setVisibleOrGone(true)

        bar_title_iv_left.setOnClickListener(this)
        bar_title_iv_more.setOnClickListener(this)
        act_help_detail_tv_same_feeling_num.setOnClickListener(this)
        act_help_detail_tv_chat.setOnClickListener(this)
        act_help_detail_iv_user_ic.setOnClickListener(this)
        act_help_detail_tv_send.setOnClickListener(this)

        // The expand label is visible only while the content text is truncated.
        act_help_detail_tv_help_content.setOnEllipsisListener(object : EllipsisTextView.OnEllipsisListener {
            override fun onEllipsis(isEllipsis: Boolean) {
                act_help_detail_tv_expand.setVisibleOrGone(isEllipsis)
            }
        })

        mHelpDetailAdapter = HelpDetailAdapter(this)
        mHelpDetailAdapter.setOnItemClickListener { v, position, bean ->
            when (v.id) {
                R.id.item_help_detail_iv_user_ic -> {
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, HomepageActivity::class.java, arrayOf("homepage_user_id" to bean.userId))
                }
                R.id.item_help_detail_tv_same_feeling_num -> {
                    // Repeat taps are dropped so one tap sends one praise request.
                    if (ClickUtils.isFastClick()) return@setOnItemClickListener
                    // answerId and praise are set before the request so onPraiseSent updates this
                    // answer row, not the header.
                    answerId = bean.paId
                    praise = false
                    presenter.givePraise("2",bean.paId, bean.openId)
                }
                R.id.item_help_detail_tv_chat -> HelpDetailItemClickListener(this).onItemChildClick(v, bean, position)
                R.id.item_help_detail_tv_content -> {
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, HelpAnswerDetailActivity::class.java, arrayOf(Pair("problem_id", bean.paProblemId)))
                }
            }
        }

        act_help_detail_rv_proposed.layoutManager = LinearLayoutManager(this)
        act_help_detail_rv_proposed.adapter = mHelpDetailAdapter
        (act_help_detail_rv_proposed.itemAnimator as SimpleItemAnimator).changeDuration = 0

        // Load more is handled by HelpDetailRefreshListener; pull to refresh only closes the
        // header after 50 ms and loads nothing.
        act_help_detail_refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                HelpDetailRefreshListener(this@HelpDetailActivity).onLoadMore(refreshlayout)
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                refreshlayout.finishRefresh(50, true, false)
            }
        })

    }

    override fun initData() {

        pId = intent.getStringExtra("help_id")?:""
        presenter.loadDetail(pId)

    }

    override fun onClick(v: View) {
        when (v) {
            bar_title_iv_left -> {
                onBackPressed()
            }
            bar_title_iv_more -> {
                if(pUserId!=null) {
                    // Passes the author id and post id to the base class action handler.
                    handleHelpAction(pUserId!!,pId)
                }
            }
            act_help_detail_tv_same_feeling_num -> {
                // "1" targets the post itself, while answers use "2"; the handler waits until the
                // detail has supplied openId.
                if (!ClickUtils.isFastClick() && openId!=null) {
                    praise = true
                    presenter.givePraise("1",pId,openId!!)
                }
            }
            act_help_detail_tv_chat -> {
                // Users cannot chat with themselves; showDetail greys the chat icon in the same
                // case.
                if(openId == UserPrefsHelper.getUserOpenId())return
                openId?.let { openId->
                    ComHelper.getSelfStatus(this,this,this,HelpDetailChatListener(openId,this))
                }
            }
            act_help_detail_iv_user_ic -> {
                pUserId?.let {
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, HomepageActivity::class.java, arrayOf("homepage_user_id" to it))
                }
            }
            act_help_detail_tv_send ->{
                val content = act_help_detail_et_input.text.toString()
                if(content.isEmpty()){
                    showMessage(R.string.help_replay_content_empty_hint)
                }else{
                    openId?.let { id->
                        ComHelper.getSelfStatus(this,this,this){
                            presenter.addAnswer(pId, content, id)
                        }
                    }
                }
            }
        }
    }

    /**
     * A missing post hides the answer list, divider and input bar, and shows the deleted hint
     * instead.
     */
    override fun onDetailMissing() {

        act_help_detail_refresh.setVisibleOrGone(false)
        act_help_detail_divider.setVisibleOrGone(false)

        act_help_detail_cl_input.setVisibleOrGone(false)

        act_help_detail_ll_delete_hint.setVisibleOrGone(true)
    }

    override fun showDetail(detail: HelpDetailInfo,typeName:String) {

        avatar  = detail.avatar
        username  = detail.username
        openId = detail.openId
        pUserId  = detail.pUserId
        // When the author is the current user, the chat icon is swapped for the disabled one.
        if(openId == UserPrefsHelper.getUserOpenId()){
            act_help_detail_tv_chat.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.ic_chat_no), null, null, null)
            act_help_detail_tv_chat.compoundDrawablePadding = 8
        }

        val avatarUrl = detail.avatar
        ImageLoader.loadWithDefaultPlaceholder(this, avatarUrl, act_help_detail_iv_user_ic)

        act_help_detail_tv_nickname.text = detail.username

        act_help_detail_tv_help_title.text = detail.pProblemTitle
        act_help_detail_tv_help_content.text = StringUtils.removeHtml(detail.pProblemContent)

        act_help_detail_tv_browse_num.text = detail.pViewCount

        praiseStatus = detail.praiseStatus
        act_help_detail_tv_same_feeling_num.text = detail.praiseCount
        act_help_detail_tv_same_feeling_num.isSelected = (praiseStatus == "1")

        // createTime arrives as a string and is parsed with toLong, so a non-numeric value throws
        // NumberFormatException.
        act_help_detail_tv_create_time.text = TimeUtils.formatTime(detail.createTime.toLong())

        // An empty typeName falls back to the default type label.
        act_help_detail_tv_help_type.text = if(typeName.isEmpty())getString(R.string.help_type_def) else typeName
        act_help_detail_tv_reply_num.text = detail.answerCount.toString()
    }

    /**
     * Pages hold up to 10 answers, so a short page ends paging. For example, 7 rows set
     * no-more-data, while exactly 10 keep load more on. A refresh first clears the no-more flag so
     * a fresh first page can enable paging again.
     */
    override fun showAnswers(list: List<ProblemAnswerInfo>, isRefresh: Boolean) {
        act_help_detail_refresh.finishLoadMore()
        if(isRefresh) act_help_detail_refresh.setNoMoreData(false)
        if(list.isEmpty() || list.size<10){
            act_help_detail_refresh.finishLoadMoreWithNoMoreData()
        }
        if(isRefresh){
            // A refresh replaces the rows; a load more appends them.
            mHelpDetailAdapter.replaceItems(list.toMutableList())
        }else{
            mHelpDetailAdapter.appendItems(list.toMutableList())
        }
    }

    override fun onComplaintSubmitted() {
        dismissComplaintDialog()
        showMessage(R.string.complaint_success)
    }
    /**
     * Toggles the header praise locally from the displayed count. With text "5" and status "0",
     * the result is "6" and status "1", and the reverse gives "4". toInt throws if the label is
     * not numeric.
     */
    override fun onPraiseSent() {
        if(praise){
            var praiseNum = act_help_detail_tv_same_feeling_num.text.toString().toInt()
            if(praiseStatus == "0"){
                praiseStatus = "1"
                act_help_detail_tv_same_feeling_num.text = (praiseNum + 1).toString()
                act_help_detail_tv_same_feeling_num.isSelected = (praiseStatus == "1")
            }else{
                praiseStatus = "0"
                act_help_detail_tv_same_feeling_num.text = (praiseNum - 1).toString()
                act_help_detail_tv_same_feeling_num.isSelected = (praiseStatus == "1")
            }
            // HelpPariseEvent is posted only for praise on the post, never for praise on an
            // answer.
            EventBus.getDefault().post(HelpPariseEvent(pId))
        }else{
            // The adapter flips the praise state of the row whose paId matches answerId.
            answerId?.let { it1 -> mHelpDetailAdapter.togglePraise(it1) }
        }
    }

    /**
     * Shows a toast, broadcasts the deletion with pId, then closes the screen.
     */
    override fun onHelpDeleted() {
        ComHelper.showDeleteSuccessToast(this)
        EventBus.getDefault().post(HelpDeleteEvent(pId))
        finish()
    }

    override fun onAnswerAdded() {
        act_help_detail_et_input.setText("")
        // The reply count goes up by one from the label, so "3" becomes "4", and the event carries
        // the new count.
        val answerNum = act_help_detail_tv_reply_num.text.toString().toInt() + 1
        act_help_detail_tv_reply_num.text = answerNum.toString()
        EventBus.getDefault().post(HelpReplyEvent(pId, answerNum.toString()))
        // Reloads the first page of answers as a refresh so the new reply appears in the list.
        presenter.loadAnswers(pId,true,"0")
    }
}
