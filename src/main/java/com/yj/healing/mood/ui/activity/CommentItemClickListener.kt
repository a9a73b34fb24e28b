/*
 * Handles taps on child views of a comment row on the mood details screen. A viewer with no stored
 * user id only gets a MainPhoneEvent posted on the default EventBus. Otherwise the tapped view's
 * id picks the more menu, a chat start after a self-status check, the author's homepage or the
 * like action, and any other id is ignored.
 */
package com.yj.healing.mood.ui.activity

import android.view.View
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.help.mvp.model.event.MainPhoneEvent
import com.yj.healing.helper.ComHelper
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.mood.mvp.model.bean.MoodCommentInfo
import com.yj.healing.user.ui.activity.HomepageActivity
import com.zml.yujia.R
import org.greenrobot.eventbus.EventBus

class CommentItemClickListener(val activity: MoodDetailsActivity)
    : BaseRecyclerViewAdapter.OnItemChildClickListener<MoodCommentInfo> {
    override fun onItemChildClick(v: View, data: MoodCommentInfo, position: Int) {
        // Checked before the view id, so no child tap does anything else while the user id is null
        // or empty.
        if (UserPrefsHelper.userId.isNullOrEmpty())
            EventBus.getDefault().post(MainPhoneEvent())
        else
            when (v.id) {
                // Type 1 makes handleItemMore show the reply menu or complaint type "4".
                // activity.mMoodId is passed as the replyId.
                R.id.mind_item_experience_iv_more -> activity.handleItemMore(
                        data.userId, data.getcId(), 1, activity.mMoodId)
                // The activity fills all three context and callback roles; StartChatClickListener,
                // built with this comment's data, is the callback.
                R.id.mind_item_experience_tv_chat -> ComHelper.getSelfStatus(
                        activity, activity, activity, StartChatClickListener(this, data))
                // Opens HomepageActivity with the comment author's id under the extra key
                // homepage_user_id.
                R.id.mind_item_experience_iv_icon -> org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(
                        activity, HomepageActivity::class.java,
                        arrayOf("homepage_user_id" to data.userId))
                R.id.mind_item_experience_tv_like -> activity.presenter
                        .removeLike(data.getcId(), data.openId)
            }
    }
}
