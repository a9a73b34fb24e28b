/*
 * Shows notices that YuNoticePresenterImpl loads and, once they are in the adapter, marks the
 * Hyphenate conversation "xiaoyu" read. initViews sets up the list and starts the load with this
 * activity; the presenter answers through showYuNotices.
 */
package com.yj.healing.message.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.view.bindClick
import com.yj.healing.R
import com.yj.healing.message.mvp.model.bean.YuNoticeInfo
import com.yj.healing.message.presenter.YuNoticePresenterImpl
import com.yj.healing.message.ui.adapter.YuNoticeAdapter
import com.yj.healing.message.view.YuNoticeContract
import kotlinx.android.synthetic.main.act_yu_notice.*

/**
 * The notices of the system account "xiaoyu", from the local conversation; reading them marks them read.
 */
class YuNoticeActivity : BaseMvpActivity<YuNoticePresenterImpl>(), YuNoticeContract.YuNoticeView {

    private lateinit var mAdapter: YuNoticeAdapter

    override fun getLayoutId(): Int = R.layout.act_yu_notice

    override fun createPresenter(): YuNoticePresenterImpl = YuNoticePresenterImpl().apply {
        attachView(this@YuNoticeActivity)
        attachLifecycle(this@YuNoticeActivity)
    }

    override fun getStatusBarView(): View? = bar_title_cl

    override fun initViews() {
        super.initViews()
        bar_title_tv_title.setText(R.string.app_name)
        bar_title_iv_left.bindClick(YuNoticeBackPressedAction(this))
        mAdapter = YuNoticeAdapter(this)
        act_yu_notice_rv.layoutManager = LinearLayoutManager(this)
        act_yu_notice_rv.adapter = mAdapter
        mPresenter.loadYuNotices(this)
    }

    override fun showYuNotices(infos: MutableList<YuNoticeInfo>) {
        mAdapter.setData(infos)
        // Passing false makes getConversation return null instead of creating a conversation, and
        // ?. then skips the marking; marking happens only after the data has reached the adapter.
        EMClient.getInstance().chatManager().getConversation("xiaoyu", EMConversation.EMConversationType.Chat, false)?.markAllMessagesAsRead()
    }
}
