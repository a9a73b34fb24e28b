/*
 * Shows a paged, pull-to-refresh list of experiences and passes the presenter's list, delete,
 * complaint and praise results to the adapter. initViews builds the adapter and attaches the item,
 * refresh and load-more listeners, and loadData then requests the first page. Every page request
 * asks for 15 items. showSentimentList uses that size to decide whether more pages exist, and uses
 * the refresh flag to choose between replacing and appending data. The presenter is created with
 * this fragment as its view and is bound to its lifecycle.
 */
package com.yj.healing.meditation.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.helper.ComHelper
import com.yj.healing.meditation.contract.MoodContract
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo
import com.yj.healing.meditation.mvp.model.bean.ShareInfo
import com.yj.healing.meditation.presenter.MoodPresenterImpl
import com.yj.healing.meditation.ui.adapter.ExperienceAdapter
import kotlinx.android.synthetic.main.fragment_new_experience.*

class ExperienceNewFragment : BaseExperienceFragment<MoodPresenterImpl>(), MoodContract.MoodView {

    // Filled from the arguments bundle in onCreate, and null when the fragment was made without
    // arguments.
    private var param1: String? = null
    private var param2: String? = null

    // Created in initViews, so any callback that reaches it before then throws
    // UninitializedPropertyAccessException.
    lateinit var mAdapter: ExperienceAdapter

    companion object FACTORY {
        const val ARG_PARAM1 = "param1"
        const val ARG_PARAM2 = "param2"

        @JvmStatic
        fun newInstance(param1: String, param2: String): ExperienceNewFragment {
            val fragment = ExperienceNewFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            param1 = arguments!!.getString(ARG_PARAM1)
            param2 = arguments!!.getString(ARG_PARAM2)
        }
    }

    override fun getLayoutId() = R.layout.fragment_new_experience

    override fun initViews() {
        super.initViews()
        mAdapter = ExperienceAdapter(context!!)
        this.act_new_experience_list_rv.layoutManager = LinearLayoutManager(context)
        act_new_experience_list_rv.adapter = mAdapter
        val animator = act_new_experience_list_rv.itemAnimator as SimpleItemAnimator
        // A zero change duration stops the crossfade when one item is rebound, for example after
        // togglePraise.
        animator.changeDuration = 0
        mAdapter.setOnItemClickListener(ExperienceNewItemClickListener(this))

        this.act_new_experience_list_refresh.setOnRefreshListener(ExperienceNewRefreshListener(this))
        this.act_new_experience_list_refresh.setOnLoadMoreListener(ExperienceNewLoadMoreListener(this))
    }

    override fun loadData() {
        super.loadData()
        // The first load is a refresh, and "0" is passed as the last create time.
        loadPage(true, "0")
    }

    // refresh chooses replace or append in showSentimentList, and lastCreateTime is forwarded
    // unchanged. "15" is the page size that showSentimentList compares against.
    fun loadPage(refresh: Boolean, lastCreateTime: String) {
        presenter.setExperienceList(refresh, "0", "0", "15", lastCreateTime)
    }

    override fun createPresenter(): MoodPresenterImpl {
        val mPresenter = MoodPresenterImpl()
        mPresenter.setView(this)
        mPresenter.attachLifecycle(this)
        return mPresenter
    }

    override fun showSentimentList(info: List<MeditationSentimentInfo>, refresh: Boolean) {
        // Both indicators are stopped because this one callback answers both refresh and load-more
        // requests.
        this.act_new_experience_list_refresh.finishRefresh()
        this.act_new_experience_list_refresh.finishLoadMore()
        // A short page marks the end: 15 items keep load-more enabled, while 9 items or none
        // disable it.
        if (info.isEmpty() || info.size < 15)
            this.act_new_experience_list_refresh.finishLoadMoreWithNoMoreData()
        // On refresh, an empty result hides the list and shows the record view instead, and the
        // adapter still receives the empty list.
        if (refresh) {
            if (info.size > 0) {
                setVisibleOrGone(this.act_new_experience_list_refresh, true)
                setVisibleOrGone(this.act_new_experience_record, false)
            } else {
                setVisibleOrGone(this.act_new_experience_list_refresh, false)
                setVisibleOrGone(this.act_new_experience_record, true)
            }
            mAdapter.refreshData(info)
        } else {
            // Load-more pages are appended, even when they are empty.
            mAdapter.loadMoreData(info)
        }
    }

    // On failure only the indicators stop, and the adapter keeps its current items.
    override fun showSentimentError() {
        this.act_new_experience_list_refresh.finishRefresh()
        this.act_new_experience_list_refresh.finishLoadMore()
    }

    override fun onDeleteSuccess(mId: String) {
        mAdapter.removeItem(mId)
        // context is null once the fragment is detached, so the toast is skipped then while the
        // item is still removed.
        context?.let { ComHelper.showDeleteSuccessToast(it) }
    }

    override fun onComplaintSuccess() {
        // The complaint dialog is dismissed before the message is shown.
        dismissComplaintDialog()
        showMessage(R.string.complaint_success)
    }

    override fun onPraiseSuccess(pId: String) {
        mAdapter.togglePraise(pId)
    }

    override fun showShareInfo(info: ShareInfo) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
