/*
 * Binds encouragement notification rows. Every row shows the sender's avatar, name and time. It
 * then parses the JSON string in pmRelevanceData into a bean class picked by pmRelevanceType, and
 * fills the title and info texts from that bean. Types 0 and 5 attach a mood-detail action with
 * bindClickAction, types 1 and 2 attach help-detail click listeners, and type 4 leaves the title
 * unclickable. The avatar and nickname listeners are rebuilt on every bind with this adapter, the
 * item and its position, so they act on the row the holder currently shows.
 */
package com.yj.healing.message.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.DateUtils
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.utils.StringUtils
import com.kotlin.base.view.bindClickAction
import com.yj.healing.R
import com.yj.healing.helper.MoodHelper
import com.yj.healing.message.mvp.model.bean.MsgMoodInfo
import com.yj.healing.message.mvp.model.bean.MsgReplyEncourageInfo
import com.yj.healing.user.mvp.model.bean.MsgExperienceInfo
import com.yj.healing.user.mvp.model.bean.RecordMoodReplyInfo
import com.yj.healing.user.mvp.model.bean.RecordReplyInfo
import kotlinx.android.synthetic.main.item_msg_encourage.view.*

internal class MsgEncourageAdapter(context: Context) : BaseRecyclerViewAdapter<MsgReplyEncourageInfo, MsgEncourageAdapter.ViewHolder>(context) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // dataList is the base adapter's list, and position indexes it directly.
        val item = dataList[position]
        holder.itemView.run {
            ImageLoader.loadWithDefaultPlaceholder(mContext, item.avatar, item_msg_encourage_iv_user_ic)
            item_msg_encourage_tv_nickname.text = item.username
            item_msg_encourage_tv_time.text = DateUtils.formatTime(item.createTime, false)

            // Each listed branch sets the title typeface. A recycled title would otherwise keep
            // the bold face a problem row gave it.
            when (item.pmRelevanceType) {
                // mood
                0 -> {
                    val data = item.pmRelevanceData
                    val msgMoodInfo = JSON.parseObject(data, MsgMoodInfo::class.java)
                    // The ?. chain tolerates a null parse result or a missing mood, and falls back
                    // to the id "1". The result picks the info text: true gives msg_happy_for_you,
                    // false gives msg_give_you_a_hug.
                    val isHelpMood = MoodHelper.isMoodTypePositive(msgMoodInfo?.mood?.getmMoodTypeId() ?: "1")
                    item_msg_encourage_tv_help_title.typeface = Typeface.DEFAULT
                    // A missing mood content becomes an empty string before formatting, so the
                    // title is never set from null.
                    item_msg_encourage_tv_help_title.text = StringUtils.formatContent(msgMoodInfo?.mood?.getmMoodContent() ?: "")
                    item_msg_encourage_tv_encourage_info.text = mContext.getString(
                        if (isHelpMood) R.string.msg_happy_for_you else R.string.msg_give_you_a_hug)
                    // The parsed mood info, the adapter, the item and the position go into the
                    // action, so a tap on the title opens this row's mood.
                    item_msg_encourage_tv_help_title.bindClickAction(
                        OpenMoodDetailFromMsgAction(msgMoodInfo, this@MsgEncourageAdapter, item, position)
                    )
                }

                // problem
                1 -> {
                    val data = item.pmRelevanceData
                    val replyInfo = JSON.parseObject(data, RecordReplyInfo::class.java)
                    // Problem rows show the raw title in bold, without formatContent, and an empty
                    // string when the problem or its title is missing.
                    item_msg_encourage_tv_help_title.text = replyInfo?.problem?.getpProblemTitle() ?: ""
                    item_msg_encourage_tv_help_title.typeface = Typeface.DEFAULT_BOLD
                    item_msg_encourage_tv_encourage_info.text = mContext.getString(R.string.msg_same_feeling_with_you)
                    // The listener replaces any listener left by a recycled row and carries the
                    // parsed reply info along with the row.
                    item_msg_encourage_tv_help_title.setOnClickListener(OpenHelpDetailFromProblemClickListener(replyInfo, this@MsgEncourageAdapter, item, position))
                }

                // answer to a problem
                2 -> {
                    val data = item.pmRelevanceData
                    val replyInfo = JSON.parseObject(data, RecordReplyInfo::class.java)
                    // Answer rows show the formatted answer text, or an empty string when
                    // problemAnswer or its content is absent.
                    item_msg_encourage_tv_help_title.text = StringUtils.formatContent(replyInfo.problemAnswer?.paProblemAnswerContent ?: "")
                    item_msg_encourage_tv_help_title.typeface = Typeface.DEFAULT
                    item_msg_encourage_tv_encourage_info.text = mContext.getString(R.string.msg_agree_you_answer)
                    item_msg_encourage_tv_help_title.setOnClickListener(OpenHelpDetailFromAnswerClickListener(replyInfo, this@MsgEncourageAdapter, item, position))
                }

                // meditation experience
                4 -> {
                    // Experience rows clear any click action left on the title by a recycled row,
                    // and the title stays unclickable, so a tap goes to the row.
                    item_msg_encourage_tv_help_title.setOnClickListener(null)
                    item_msg_encourage_tv_help_title.isClickable = false
                    item_msg_encourage_tv_help_title.typeface = Typeface.DEFAULT
                    item_msg_encourage_tv_encourage_info.text = mContext.getString(R.string.msg_zan_experience)
                    val data = item.pmRelevanceData
                    // Only the sentiment content is read from the experience bean. A missing
                    // meditationSentiment gives an empty title.
                    val replyInfo = JSON.parseObject(data, MsgExperienceInfo::class.java)
                    item_msg_encourage_tv_help_title.text = StringUtils.formatContent(replyInfo.meditationSentiment?.msContent ?: "")
                }

                // comment on a mood
                5 -> {
                    val data = item.pmRelevanceData
                    // Mood-comment rows show the formatted comment text. The title's action is
                    // then built from the parsed reply info rather than from a mood bean.
                    val replyMoodInfo = JSON.parseObject(data, RecordMoodReplyInfo::class.java)
                    item_msg_encourage_tv_help_title.typeface = Typeface.DEFAULT
                    item_msg_encourage_tv_help_title.text = StringUtils.formatContent(replyMoodInfo?.comment?.getcContent() ?: "")
                    var msg = mContext.getString(R.string.msg_happy_for_you_mood_like)
                    item_msg_encourage_tv_encourage_info.text = msg
                    item_msg_encourage_tv_help_title.bindClickAction(
                        OpenMoodDetailFromReplyAction(replyMoodInfo, this@MsgEncourageAdapter, item, position)
                    )
                }
            }

            // These two listeners are set after the switch, so they apply to every type, including
            // ones with no branch above.
            item_msg_encourage_iv_user_ic.setOnClickListener(EncourageAdapterClickListener(this@MsgEncourageAdapter, item, position))
            item_msg_encourage_tv_nickname.setOnClickListener(EncourageItemClickListener(this@MsgEncourageAdapter, item, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView attaches
        // the view itself.
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_msg_encourage, parent, false))
    }

    // The holder keeps no references of its own; views are reached through synthetic properties on
    // itemView.
    class ViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view)
}
