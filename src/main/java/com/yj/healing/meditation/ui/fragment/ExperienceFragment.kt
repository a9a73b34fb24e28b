/*
 * Shows a paged list of sentiment items with pull-to-refresh and load-more. Each page is requested
 * with a size of 15 and a createTime cursor. The presenter answers through the MoodView callbacks:
 * list results replace or extend the adapter data and stop the refresh indicators, and praise,
 * delete and complaint results update rows or show messages. Delete and complaint handling is
 * inherited from BaseExperienceFragment.
 */
package com.yj.healing.meditation.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.kotlin.base.view.setVisibleOrGone
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.yj.healing.R
import com.yj.healing.helper.ComHelper
import com.yj.healing.meditation.contract.MoodContract
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo
import com.yj.healing.meditation.mvp.model.bean.ShareInfo
import com.yj.healing.meditation.presenter.MoodPresenterImpl as ExperienceListPresenter
import com.yj.healing.meditation.ui.adapter.ExperienceAdapter
import kotlinx.android.synthetic.main.fragment_experience.*

class ExperienceFragment : BaseExperienceFragment<ExperienceListPresenter>(), MoodContract.MoodView {
    // newInstance stores the two strings in the arguments Bundle, and onCreate reads them back
    // into param1 and param2.
    companion object {
        const val ARG_PARAM1 = "param1"
        const val ARG_PARAM2 = "param2"

        @JvmStatic
        fun newInstance(param1: String, param2: String): ExperienceFragment {
            val result = ExperienceFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            result.arguments = args
            return result
        }
    }

    private var param1: String? = null
    private var param2: String? = null
    // Assigned in initView, so a presenter callback that arrives before initView would throw
    // UninitializedPropertyAccessException.
    private lateinit var mAdapter: ExperienceAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_experience
    }

    // The adapter finds the row by pId and flips its praise state.
    override fun onPraiseSuccess(pId: String) {
        mAdapter.togglePraise(pId)
    }

    // Both indicators are stopped because the failed request may have been either a refresh or a
    // load-more.
    override fun showSentimentError() {
        act_experience_list_refresh.finishRefresh()
        act_experience_list_refresh.finishLoadMore()
    }

    // Sets a zero change duration so that row updates such as a praise toggle redraw without a
    // change animation.
    override fun initView() {
        super.initView()
        mAdapter = ExperienceAdapter(context!!)

        act_experience_list_rv.layoutManager = LinearLayoutManager(context)
        act_experience_list_rv.adapter = mAdapter
        (act_experience_list_rv.itemAnimator as SimpleItemAnimator).changeDuration = 0

        mAdapter.setOnItemClickListener(ExperienceItemClickListener(this))

        act_experience_list_refresh.setOnMultiListener(object : SimpleMultiListener() {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more pages from the adapter's last createTime, while refresh restarts from
                // "0".
                loadList(false, mAdapter.getLastCreateTime())
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadList(true, "0")
            }
        })

    }

    override fun initData() {
        super.initData()
        loadList(true, "0")

    }

    // The fixed "15" is the page size that showSentimentList compares against to detect the last
    // page.
    fun loadList(refresh: Boolean, lastCreateTime: String) {
        mPresenter.setExperienceList(
                refresh,
                "1",
                "0",
                "15",
                lastCreateTime)
    }

    override fun showSentimentList(sentimentList: List<MeditationSentimentInfo>, isRefresh: Boolean) {
        act_experience_list_refresh.finishRefresh()
        act_experience_list_refresh.finishLoadMore()
        // A short page means no further data. For example, 9 items returned disables load-more.
        if (sentimentList.isEmpty() || sentimentList.size < 15) {
            act_experience_list_refresh.finishLoadMoreWithNoMoreData()
        }
        // Only a refresh switches between the list and the empty placeholder, and load-more leaves
        // the visibility unchanged. A refresh returning 0 items hides the list and shows
        // act_experience_record.
        if (isRefresh) {
            if (sentimentList.size > 0) {
                act_experience_list_refresh.setVisibleOrGone(true)
                act_experience_record.setVisibleOrGone(false)
            } else {
                act_experience_list_refresh.setVisibleOrGone(false)
                act_experience_record.setVisibleOrGone(true)
            }
            mAdapter.refreshData(sentimentList)
        } else {
            mAdapter.loadMoreData(sentimentList)
        }
    }

    // The presenter is attached to this view and its lifecycle as soon as it is created.
    override fun createPresenter(): ExperienceListPresenter {
        return ExperienceListPresenter().apply {
            attachView(this@ExperienceFragment)
            attachLifecycle(this@ExperienceFragment)
        }
    }

    override fun onComplaintSuccess() {
        this.dismissComplaintDialog()
        this.showMessage(R.string.complaint_success)
    }

    override fun onDeleteSuccess(mId: String) {
        mAdapter.removeItem(mId)
        // The toast is shown only while a context is available, meaning the fragment is attached.
        if (null != context) {
            ComHelper.showDeleteSuccessToast(context!!)
        }
    }

    override fun showShareInfo(shareInfo: ShareInfo) {
    }
}
