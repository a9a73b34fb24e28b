/*
 * Shows one kind of the user's push messages and keeps their read state in step with the server.
 * initViews reads the message type, picks the adapter and click handling for it, and asks
 * MessageReplyPresenterImpl to load the list. The presenter answers through showMessageReplies,
 * and after a mark-all request through onAllMessagesRead. Read state lives in each item's
 * pmStatus, 0 for unread and 1 for read, which this activity sets locally when it sends read
 * requests.
 */
package com.yj.healing.message.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.view.bindClick
import com.yj.healing.R
import com.yj.healing.message.mvp.model.bean.MsgReplyEncourageInfo
import com.yj.healing.message.presenter.MessageReplyPresenterImpl
import com.yj.healing.message.ui.adapter.MsgEncourageAdapter
import com.yj.healing.message.ui.adapter.MsgReplyAdapter
import com.yj.healing.message.view.MessageReplyContract
import com.yj.healing.user.ui.activity.HomepageActivity
import kotlinx.android.synthetic.main.act_msg_reply.*
import org.jetbrains.anko.startActivity

/**
 * The push messages of one type (extra "msg_type"): "0" replies to my help requests and mood comments (the
 * default, as a reply notification opens it), "1" the encouragements I received. Opening a message marks it read.
 */
class MsgReplyActivity : BaseMvpActivity<MessageReplyPresenterImpl>(), MessageReplyContract.MessageReplyView {

    private lateinit var type: String
    private lateinit var mAdapter: BaseRecyclerViewAdapter<MsgReplyEncourageInfo, *>

    override fun getLayoutId(): Int = R.layout.act_msg_reply

    /**
     * apply attaches this activity as both view and lifecycle owner before the presenter is
     * returned.
     */
    override fun createPresenter(): MessageReplyPresenterImpl = MessageReplyPresenterImpl().apply {
        attachView(this@MsgReplyActivity)
        attachLifecycle(this@MsgReplyActivity)
    }

    override fun getStatusBarView(): View? = bar_title_cl

    override fun initViews() {
        super.initViews()
        // A missing extra falls back to "0", and any value other than "0" is treated as
        // encouragements in every branch below.
        type = intent.getStringExtra("msg_type") ?: "0"
        bar_title_tv_title.text = if (type == "0") "回复我的" else "鼓励我的"
        bar_title_iv_left.bindClick(MsgReplyBackPressedAction(this))
        // Sends one mark-all request for this type; the rows change only when the presenter calls
        // onAllMessagesRead.
        act_msg_reply_tv_all_read.bindClick { mPresenter.markAllRead(type) }
        mAdapter = if (type == "0") MsgReplyAdapter(this) else MsgEncourageAdapter(this)
        // Replies: avatar, nickname and chat button; encouragements: avatar and nickname open the sender's page.
        mAdapter.setOnItemClickListener(if (type == "0") MsgReplyItemClickListener(this) else
            BaseRecyclerViewAdapter.OnItemChildClickListener { _, item, _ -> startActivity<HomepageActivity>("homepage_user_id" to item.userId) })
        mAdapter.setOnItemClickListener { item: MsgReplyEncourageInfo, _ -> markRead(item) }
        act_msg_reply_rv.layoutManager = LinearLayoutManager(this)
        act_msg_reply_rv.adapter = mAdapter
        mPresenter.loadMessageReplies(type)
    }

    /**
     * Only an unread item (pmStatus 0) sends a request, and it is flagged read first, so tapping
     * it again sends nothing more.
     */
    private fun markRead(item: MsgReplyEncourageInfo) {
        if (item.pmStatus == 0) {
            item.pmStatus = 1
            mPresenter.markMessageRead(item.pmId)
        }
    }

    override fun showMessageReplies(infos: MutableList<MsgReplyEncourageInfo>) {
        mAdapter.setData(infos)
    }

    /**
     * Flags every loaded item read and redraws the whole list, since any row may have changed.
     */
    override fun onAllMessagesRead() {
        mAdapter.dataList.forEach { it.pmStatus = 1 }
        mAdapter.notifyDataSetChanged()
    }
}
