/*
 * The message screen wires its two entry rows and the chat list, then reloads everything on each
 * onResume. The presenter delivers the conversation list to showAppMessages and each unread count
 * to showUnreadCount, which picks the badge by type.
 */
package com.yj.healing.message.ui.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.view.bindClick
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.helper.ComHelper
import com.yj.healing.message.mvp.model.bean.AppMsgInfo
import com.yj.healing.message.presenter.AppMessagePresenterImpl
import com.yj.healing.message.ui.adapter.AppMsgAdapter
import com.yj.healing.message.view.AppMessageContract
import com.yj.healing.user.ui.activity.HomepageActivity
import kotlinx.android.synthetic.main.act_app_msg.*
import org.jetbrains.anko.startActivity

/**
 * Messages: the replies and encouragements entries with their unread push counts ("0" replies,
 * "1" encouragements), then the chats of the local conversations, the system account ("xiaoyu") included.
 */
class AppMsgActivity : BaseMvpActivity<AppMessagePresenterImpl>(), AppMessageContract.AppMessageView {

    private lateinit var mAdapter: AppMsgAdapter

    override fun getLayoutId(): Int = R.layout.act_app_msg

    /**
     * The presenter gets this screen as both view and lifecycle when it is built.
     */
    override fun createPresenter(): AppMessagePresenterImpl = AppMessagePresenterImpl().apply {
        attachView(this@AppMsgActivity)
        attachLifecycle(this@AppMsgActivity)
    }

    override fun getStatusBarView(): View? = bar_title_cl

    override fun initViews() {
        super.initViews()
        bar_title_tv_title.text = "消息"
        bar_title_iv_left.bindClick { onBackPressed() }
        // msg_type "0" opens the replies list and "1" the encouragements, matching the count
        // types.
        act_app_msg_ll_reply.bindClick { startActivity<MsgReplyActivity>("msg_type" to "0") }
        act_app_msg_ll_encourage.bindClick { startActivity<MsgReplyActivity>("msg_type" to "1") }
        mAdapter = AppMsgAdapter(this)
        // A row opens the chat (the system account: its notices); avatar and nickname open the user's page.
        mAdapter.setOnItemClickListener { item: AppMsgInfo, _ ->
            if (item.openId == "xiaoyu") startActivity<YuNoticeActivity>()
            else ComHelper.startChatActivity(this, item.userId, item.nickname, item.avatar, item.openId)
        }
        // Child taps go by userId alone, so they also apply to the system account's rows.
        mAdapter.setOnItemChildClickListener { _, item, _ -> startActivity<HomepageActivity>("homepage_user_id" to item.userId) }
        act_app_msg_rv.layoutManager = LinearLayoutManager(this)
        act_app_msg_rv.adapter = mAdapter
    }

    override fun onResume() {
        super.onResume()
        // Reloading in onResume refreshes the list and both badges after returning from a chat or
        // reply screen.
        mPresenter.loadAppMessages(this)
        mPresenter.loadPushMessageCount("0")
        mPresenter.loadPushMessageCount("1")
    }

    override fun showAppMessages(infos: MutableList<AppMsgInfo>) {
        mAdapter.setData(infos)
    }

    override fun showUnreadCount(type: String, count: Int) {
        // Any type other than "0" updates the encouragement badge.
        val countView: TextView = if (type == "0") act_app_msg_tv_reply_count else act_app_msg_tv_encourage_count
        countView.text = count.toString()
        // A count of zero hides the badge, as would a negative one.
        countView.setVisibleOrGone(count > 0)
    }
}
