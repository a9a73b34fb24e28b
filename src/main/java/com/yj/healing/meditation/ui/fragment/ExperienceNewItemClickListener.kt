/*
 * Handles taps on child views of an ExperienceNewFragment list item, mirroring
 * ExperienceItemClickListener. The avatar opens HomepageActivity with the author's id, the more
 * button calls reportOrDelete, and like sends a praise through the fragment's presenter. Chat
 * hands ComHelper.getSelfStatus an ExperienceNewChatStarter that opens the chat.
 */
package com.yj.healing.meditation.ui.fragment

import android.view.View
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.help.mvp.model.event.MainPhoneEvent
import com.yj.healing.helper.ComHelper
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo
import com.yj.healing.user.ui.activity.HomepageActivity
import com.zml.yujia.R
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.EventBus

/**
 * 条目子控件点击：头像、更多、点赞、聊天
 * */
class ExperienceNewItemClickListener internal constructor(internal val fragment: ExperienceNewFragment) : BaseRecyclerViewAdapter.OnItemChildClickListener<MeditationSentimentInfo> {

    override fun onItemChildClick(view: View, item: MeditationSentimentInfo, position: Int) {
        // A null or empty stored user id is treated as logged out: MainPhoneEvent is posted and
        // the tap is dropped.
        if (UserPrefsHelper.getUserId().isNullOrEmpty()) {
            EventBus.getDefault().post(MainPhoneEvent())
            return
        }
        // View ids not matched below do nothing.
        when (view.id) {
            R.id.item_meditation_per_user_ic -> {//用户头像
                AnkoInternals.internalStartActivity(fragment.context!!, HomepageActivity::class.java, arrayOf("homepage_user_id" to item.userId))
            }
            R.id.item_meditation_per_iv_more -> {
                fragment.reportOrDelete(item.userId, item.msId)
            }
            R.id.item_meditation_per_like -> {//点赞
                fragment.presenter.givePraise("4", item.msId, item.openId)
            }
            R.id.item_meditation_per_tv_chat -> {//进入聊天
                ComHelper.getSelfStatus(fragment.context!!, fragment, fragment, ExperienceNewChatStarter(this, item))
            }
        }
    }
}
