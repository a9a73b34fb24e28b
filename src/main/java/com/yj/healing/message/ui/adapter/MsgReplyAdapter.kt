/*
 * Binds reply notification rows for two relevance types. Type 3 parses pmRelevanceData as a reply
 * to a help post, and type 6 parses it as a reply to a mood comment. Each type fills the avatar,
 * name, content, title and time. After the switch, every row gets its avatar, nickname and chat
 * listeners. The chat view's selected state depends on whether the row's sender is the stored
 * current user. Listeners are created on every bind with the adapter, the item and its position.
 */
package com.yj.healing.message.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.DateUtils
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.utils.StringUtils
import com.yj.healing.R
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.message.mvp.model.bean.MsgReplyEncourageInfo
import com.yj.healing.user.mvp.model.bean.RecordMoodReplyInfo
import com.yj.healing.user.mvp.model.bean.RecordReplyInfo
import kotlinx.android.synthetic.main.item_msg_reply.view.*

internal class MsgReplyAdapter(context: Context) : BaseRecyclerViewAdapter<MsgReplyEncourageInfo, MsgReplyAdapter.ViewHolder>(context) {

    // Returns the constant 0 whatever the data holds.
    fun getDefaultType(): Int = 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = dataList[position]
        holder.itemView.run {
            // Only types 3 and 6 set the avatar, nickname, content, title and time in this bind.
            when (item.pmRelevanceType) {
                // reply to a help post
                3 -> {
                    ImageLoader.loadWithDefaultPlaceholder(mContext, item.avatar, item_msg_reply_iv_user_ic)
                    item_msg_reply_tv_nickname.text = item.username

                    val data = item.pmRelevanceData
                    // Help replies read answer text and the problem title from one RecordReplyInfo
                    // bean.
                    val replyInfo = JSON.parseObject(data, RecordReplyInfo::class.java)
                    // An absent problemAnswer or content becomes an empty string before
                    // formatting.
                    item_msg_reply_tv_content.text = StringUtils.formatContent(replyInfo.problemAnswer?.paProblemAnswerContent ?: "")
                    // The title is read through getpProblemTitle without a null fallback.
                    item_msg_reply_tv_help_title.text = replyInfo.problem.getpProblemTitle()
                    // The formatted createTime fills the placeholder of the msg_reply_your_help
                    // format string.
                    item_msg_reply_tv_time.text = mContext.getString(R.string.msg_reply_your_help, DateUtils.formatTime(item.createTime, false))

                    // Help-detail listeners get only the adapter, the item and the position, not
                    // the parsed bean.
                    item_msg_reply_tv_content.setOnClickListener(ReplyHelpDetailClickListener(this@MsgReplyAdapter, item, position))
                    item_msg_reply_tv_help_title.setOnClickListener(ReplyHelpDetailItemClickListener(this@MsgReplyAdapter, item, position))
                }

                // reply to a mood comment
                6 -> {
                    ImageLoader.loadWithDefaultPlaceholder(mContext, item.avatar, item_msg_reply_iv_user_ic)
                    item_msg_reply_tv_nickname.text = item.username

                    val data = item.pmRelevanceData
                    // For mood-comment replies, a null parse result or missing parts yield empty
                    // content and title through the ?. chains.
                    val replyMoodInfo = JSON.parseObject(data, RecordMoodReplyInfo::class.java)
                    item_msg_reply_tv_content.text = StringUtils.formatContent(replyMoodInfo?.comment?.getcContent() ?: "")
                    item_msg_reply_tv_help_title.text = replyMoodInfo?.mood?.getmMoodContent() ?: ""
                    // The time text uses a separate format string from help replies, with the same
                    // formatted createTime as its argument.
                    item_msg_reply_tv_time.text = mContext.getString(R.string.msg_reply_your_mood_comment, DateUtils.formatTime(item.createTime, false))

                    // Unlike the help branch, both mood listeners also receive the parsed reply
                    // info.
                    item_msg_reply_tv_content.setOnClickListener(ReplyMoodDetailClickListener(replyMoodInfo, this@MsgReplyAdapter, item, position))
                    item_msg_reply_tv_help_title.setOnClickListener(ReplyMoodDetailItemClickListener(replyMoodInfo, this@MsgReplyAdapter, item, position))
                }
            }

            // The avatar and nickname handlers are bound for every type, capturing this row's item
            // and position.
            item_msg_reply_iv_user_ic.setOnClickListener(ReplyAdapterClickListener(this@MsgReplyAdapter, item, position))
            item_msg_reply_tv_nickname.setOnClickListener(ReplyRowClickListener(this@MsgReplyAdapter, item, position))
            // Example: if the row's openId equals the stored user's openId, isSelected is false;
            // any other openId, including null, gives true.
            item_msg_reply_tv_chat.isSelected = (item.openId != UserPrefsHelper.getUserOpenId())
            // The chat listener is attached whatever the selected state set just above.
            item_msg_reply_tv_chat.setOnClickListener(ReplyOwnerCheckClickListener(this@MsgReplyAdapter, item, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false so that RecyclerView, not the inflater, adds the row to the
        // parent.
        return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_msg_reply, parent, false))
    }

    class ViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view)
}
