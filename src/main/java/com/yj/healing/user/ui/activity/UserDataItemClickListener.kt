/*
 * Routes child-view clicks in HomepageActivity's user data list. The more buttons of five item
 * layouts ask the activity to confirm deletion, passing the item's data type and relevance id.
 * Taps on text open mood details, help details or feedback. For reply and help records, the target
 * id is found by parsing the item's udData JSON with fastjson into the matching record class,
 * while mood record content uses udRelevanceId directly. Clicks on any other view id do nothing.
 */
package com.yj.healing.user.ui.activity

import android.view.View
import com.alibaba.fastjson.JSON
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.help.ui.activity.HelpDetailActivity
import com.yj.healing.mood.ui.activity.MoodDetailsActivity
import com.yj.healing.setting.ui.activity.FeedbackActivity
import com.yj.healing.user.mvp.model.bean.RecordHelpInfo
import com.yj.healing.user.mvp.model.bean.RecordMoodReplyInfo
import com.yj.healing.user.mvp.model.bean.RecordReplyInfo
import com.yj.healing.user.mvp.model.bean.UserDataContent
import com.zml.yujia.R
import org.jetbrains.anko.startActivity

class UserDataItemClickListener(activity: HomepageActivity) : BaseRecyclerViewAdapter.OnItemChildClickListener<UserDataContent> {
    private val mActivity: HomepageActivity = activity

    override fun onItemChildClick(view: View, itemData: UserDataContent, position: Int) {
        when (view.id) {
            R.id.item_help_mood_per_iv_more,
            R.id.item_mood_help_reply_per_iv_more,
            R.id.item_help_reply_per_iv_more,
            R.id.item_record_mood_per_iv_more,
            R.id.item_record_experience_per_iv_more -> {
                // The activity receives the type and id and handles the confirmation and deletion.
                mActivity.confirmDelete(itemData.udDataType, itemData.udRelevanceId)
            }
            R.id.item_record_mood_tv_content -> mActivity.startActivity<MoodDetailsActivity>(
                    "mood_id" to itemData.udRelevanceId)
            R.id.item_mood_record_reply_tv_help_title, R.id.item_mood_record_reply_tv_content -> {
                // For a mood reply, the mood id sits in the nested comment's relation id rather
                // than in udRelevanceId.
                val moodReplyInfo = JSON.parseObject(itemData.udData, RecordMoodReplyInfo::class.java)
                mActivity.startActivity<MoodDetailsActivity>(
                        "mood_id" to moodReplyInfo.comment.getcRelationId())
            }
            R.id.item_record_reply_tv_help_title, R.id.item_record_reply_tv_content -> {
                // For a help reply, the help id is taken from the nested problem.
                val replyInfo = JSON.parseObject(itemData.udData, RecordReplyInfo::class.java)
                mActivity.startActivity<HelpDetailActivity>(
                        "help_id" to replyInfo.problem.getpId())
            }
            R.id.item_record_help_tv_help_title, R.id.item_record_help_tv_help_content -> {
                // A help record holds its own id directly in the parsed object.
                val recordHelpInfo = JSON.parseObject(itemData.udData, RecordHelpInfo::class.java)
                mActivity.startActivity<HelpDetailActivity>(
                        "help_id" to recordHelpInfo.getpId())
            }
            // The feedback screen opens with no extras.
            R.id.item_record_feedback_tv_content -> mActivity.startActivity<FeedbackActivity>()
            else -> {
            }
        }
    }

}
