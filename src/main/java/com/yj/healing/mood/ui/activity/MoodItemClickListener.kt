/*
 * Routes taps on the child views of a mood list item, choosing the action by view id: chat, like,
 * banner, comments, profile, more or details. Most branches first check the stored user id, and
 * when it is null or empty they only post a MainPhoneEvent on the EventBus. The all-comments links
 * and the content text skip that check. Actions that go through ComHelper.getSelfStatus are
 * wrapped as callback objects. The other actions call the activity or its presenter directly, or
 * start another activity.
 */
package com.yj.healing.mood.ui.activity

import android.view.View
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.widgets.swipeback.KeyboardUtils
import com.umeng.analytics.MobclickAgent
import com.yj.healing.help.mvp.model.event.MainPhoneEvent
import com.yj.healing.helper.ComHelper
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.mood.mvp.model.bean.MoodInfo
import com.yj.healing.user.ui.activity.HomepageActivity
import com.zml.yujia.R
import kotlinx.android.synthetic.main.act_mood_list.*

/**
 * 圈子的item点击事件
 */
class MoodItemClickListener(internal val activity: MoodListActivity) : BaseRecyclerViewAdapter.OnItemChildClickListener<MoodInfo> {
    override fun onItemChildClick(view: View, item: MoodInfo, position: Int) {
        when (view.id) {
            // ChatStartAction captures this listener and the tapped item, and reads the activity
            // back through this listener's activity field when onDone runs.
            R.id.item_mood_tv_chat -> {// 聊天
                // 先判断用户是否登录
                if (UserPrefsHelper.getUserId().isNullOrEmpty()) {
                    //未登录
                    org.greenrobot.eventbus.EventBus.getDefault().post(MainPhoneEvent())
                } else {
                    ComHelper.getSelfStatus(activity, activity, activity, ChatStartAction(this, item))
                }
            }

            // The like button and the banner image share one login check, then split again on the
            // view id.
            R.id.item_mood_tv_praise, R.id.item_mood_banner_iv -> {// 添加动态
                if (UserPrefsHelper.getUserId().isNullOrEmpty()) {
                    //未登录
                    org.greenrobot.eventbus.EventBus.getDefault().post(MainPhoneEvent())
                } else {
                    if (view.id == R.id.item_mood_tv_praise) {// 点赞
                        // Likes go through the presenter's deleteMood with a leading "0", then the
                        // mood id and the author's openId.
                        activity.mPresenter.deleteMood("0", item.mId, item.openId)
                    } else {// 添加动态
                        ComHelper.getSelfStatus(activity, activity, activity, AddMoodAction(this));
                    }
                }
            }

            // Logs an analytics event, then opens details with an extra "mtc" of "1", which the
            // plain content tap below leaves out.
            R.id.item_mood_list_all_pl, R.id.item_mood_list_pl_count -> {// 全部评论
                MobclickAgent.onEvent(activity, "event_btn_all_comment")
                //跳转到详情
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, MoodDetailsActivity::class.java,
                        arrayOf("mood_id" to item.mId,
                                "mtc" to "1"))
            }

            R.id.item_mood_list_push_pl -> {// 发布评论
                // 先判断用户是否登录
                if (UserPrefsHelper.getUserId().isNullOrEmpty()) {
                    //未登录
                    org.greenrobot.eventbus.EventBus.getDefault().post(MainPhoneEvent())
                } else {
                    MobclickAgent.onEvent(activity, "event_btn_comment_area")
                    // info is lateinit on the activity and this is its only assignment in these
                    // files, so it stays unset until a comment tap happens.
                    activity.info = item;
                    KeyboardUtils.showKeyboard(activity, activity.act_mood_list_et_input)
                }
            }

            R.id.item_mood_iv_user_ic -> {//跳转到个人主页
                if (UserPrefsHelper.getUserId().isNullOrEmpty()) {
                    //未登录
                    org.greenrobot.eventbus.EventBus.getDefault().post(MainPhoneEvent())
                } else {
                    //跳转到个人主页
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, HomepageActivity::class.java,
                            arrayOf("homepage_user_id" to item.mUserId))
                }
            }

            R.id.item_mood_iv_more -> { // 更多
                if (UserPrefsHelper.getUserId().isNullOrEmpty()) {
                    //未登录
                    org.greenrobot.eventbus.EventBus.getDefault().post(MainPhoneEvent())
                } else {
                    activity.handleItemMore(item.mUserId, item.mId)
                }
            }

            // Tapping the text needs no login and passes only mood_id.
            R.id.item_mood_tv_content -> {// 打开详情界面
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, MoodDetailsActivity::class.java,
                        arrayOf("mood_id" to item.mId))
            }
        }
    }
}
