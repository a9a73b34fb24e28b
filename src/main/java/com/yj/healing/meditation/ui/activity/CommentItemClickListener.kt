/*
 * Routes taps on child views of a comment row: the avatar opens the author's homepage, the more
 * icon reports the entry, like sends praise, and chat goes through a self-status check first.
 */
package com.yj.healing.meditation.ui.activity

import android.view.View
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.helper.ComHelper
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo
import com.yj.healing.user.ui.activity.HomepageActivity
import com.zml.yujia.R
import org.jetbrains.anko.startActivity

class CommentItemClickListener(val activity: MeditationEndActivity) : BaseRecyclerViewAdapter.OnItemChildClickListener<MeditationSentimentInfo> {
    override fun onItemChildClick(view: View, item: MeditationSentimentInfo, i: Int) {
        // Views are told apart by id; taps on any id not listed here do nothing.
        when (view.id) {
            R.id.item_meditation_per_user_ic -> {
                activity.startActivity<HomepageActivity>(
                    "homepage_user_id" to item.userId
                )
            }
            R.id.item_meditation_per_iv_more -> {
                // The trailing 0 is passed to reportExperience as-is for this row type.
                activity.reportExperience(item.userId,item.msId,0)
            }
            R.id.item_meditation_per_like -> {
                // The literal "4" is passed through unchanged, along with the row's msId and
                // openId.
                activity.presenter.givePraise("4",item.msId,item.openId)
            }
            R.id.item_meditation_per_tv_chat -> {
                // The chat screen is reached only through ChatCallback, which captures this
                // listener and the tapped row.
                ComHelper.getSelfStatus(
                    activity,
                    activity,
                    activity,ChatCallback(this,item)
                )
            }
        }
    }

}
