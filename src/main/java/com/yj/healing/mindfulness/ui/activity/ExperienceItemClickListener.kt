/*
 * Routes clicks on child views inside an experience row to an action chosen by the clicked view's
 * id. Clicks on any other id do nothing.
 */
package com.yj.healing.mindfulness.ui.activity

import android.view.View
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.helper.ComHelper
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo
import com.yj.healing.user.ui.activity.HomepageActivity
import com.zml.yujia.R

class ExperienceItemClickListener(internal val activity: MindfulnessActivity)
    : BaseRecyclerViewAdapter.OnItemChildClickListener<MeditationSentimentInfo> {

    override fun onItemChildClick(v: View, item: MeditationSentimentInfo, position: Int) {
        when (v.id) {
            // The icon view opens HomepageActivity and passes the row's userId under the extra key
            // homepage_user_id.
            R.id.mind_item_experience_iv_icon ->
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(
                        this.activity,
                        HomepageActivity::class.java,
                        arrayOf("homepage_user_id" to item.userId))

            // The chat does not start here. ComHelper.getSelfStatus runs first, and its
            // StartChatCallback, which holds this row's item, opens the chat.
            R.id.mind_item_experience_tv_chat ->
                ComHelper.getSelfStatus(this.activity, activity, activity,
                        StartChatCallback(holder = this, info = item)
                )

            // Sends a praise for the row's msId and openId through the activity's presenter.
            R.id.mind_item_experience_tv_like ->
                activity.presenter
                        .givePraise("4", item.msId, item.openId)

            // Passes the row's userId and msId, together with a fixed 1, to reportExperience.
            R.id.mind_item_experience_iv_more ->
                activity.reportExperience(item.userId, item.msId, 1)
        }
    }

}
