/*
 * The screen loads the problem detail and the answers in pages, each later page asked for with the
 * adapter's last createTime. A praise tap remembers the answer id, and onPraiseSent later flips
 * that answer in the adapter.
 */
package com.yj.healing.help.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.utils.ClickUtils
import com.kotlin.base.utils.StringUtils
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.help.contract.HelpDetailContract
import com.yj.healing.help.mvp.model.bean.HelpDetailInfo
import com.yj.healing.help.mvp.model.bean.ProblemAnswerInfo
import com.yj.healing.help.mvp.presenter.HelpDetailPresenter
import com.yj.healing.help.ui.adapter.HelpDetailAdapter
import kotlinx.android.synthetic.main.act_help_answer_detail.*

/**
 * 一条求助的全部回答：HelpDetailActivity 点击某条回答时以 problem_id 打开，可翻页、可对回答"同感"。
 */
class HelpAnswerDetailActivity : BaseMvpActivity<HelpDetailPresenter>(), HelpDetailContract.HelpDetailView {

    private lateinit var mAdapter: HelpDetailAdapter
    private lateinit var problemId: String
    // Id of the answer last praised; stays null until the first praise tap, so onPraiseSent then
    // does nothing.
    private var answerId: String? = null

    override fun getLayoutId(): Int = R.layout.act_help_answer_detail

    override fun createPresenter(): HelpDetailPresenter = HelpDetailPresenter().also {
        it.setView(this)
        it.setLifecycleProvider(this)
    }

    override fun initView() {
        bar_title_iv_left.setOnClickListener { onBackPressed() }
        mAdapter = HelpDetailAdapter(this)
        mAdapter.setOnItemClickListener { v, _, bean ->
            if (v.id == R.id.item_help_detail_tv_same_feeling_num && !ClickUtils.isFastClick()) {
                answerId = bean.paId
                presenter.givePraise("2", bean.paId, bean.openId)
            }
        }
        act_help_answer_detail_rv.layoutManager = LinearLayoutManager(this)
        act_help_answer_detail_rv.adapter = mAdapter
        // Pull-to-refresh is off; only load-more pages are requested.
        act_help_answer_detail_refresh.setEnableRefresh(false)
        act_help_answer_detail_refresh.setOnLoadMoreListener { presenter.loadAnswers(problemId, false, mAdapter.lastCreateTime) }
    }

    override fun initData() {
        // A missing extra becomes an empty id, which is still sent to the presenter.
        problemId = intent.getStringExtra("problem_id") ?: ""
        presenter.loadDetail(problemId)
    }

    override fun showDetail(detail: HelpDetailInfo, problemTypeName: String) {
        bar_title_tv_title.text = detail.pProblemTitle
        act_help_answer_detail_tv_content.text = StringUtils.removeHtml(detail.pProblemContent)
    }

    override fun showAnswers(list: List<ProblemAnswerInfo>, mode: Boolean) {
        act_help_answer_detail_refresh.finishLoadMore()
        // A page shorter than PAGE_SIZE, an empty one included, marks the end; a full last page
        // leaves load-more on until an empty page arrives.
        if (list.size < HelpDetailPresenter.PAGE_SIZE) {
            act_help_answer_detail_refresh.finishLoadMoreWithNoMoreData()
        }
        // mode true replaces the list, false appends the page to it.
        if (mode) mAdapter.replaceItems(list.toMutableList()) else mAdapter.appendItems(list.toMutableList())
    }

    override fun onPraiseSent() {
        answerId?.let { mAdapter.togglePraise(it) }
    }

    override fun onDetailMissing() {
        // A missing problem hides the list and shows the deleted hint instead.
        act_help_answer_detail_refresh.setVisibleOrGone(false)
        act_help_answer_detail_tv_delete_hint.setVisibleOrGone(true)
    }

    override fun onHelpDeleted() {}

    override fun onComplaintSubmitted() {}

    override fun onAnswerAdded() {}
}
