/*
 * Shows the answers to one help request and keeps a paging cursor for them. replaceItems swaps in
 * a first page and appendItems adds later pages; each takes lastCreateTime from the last element
 * it receives, and the load-more listener passes that value back to the presenter. togglePraise
 * flips one answer's praise state locally and redraws only that row. Row views get fresh click and
 * ellipsis listeners on every bind because holders are recycled.
 */
package com.yj.healing.help.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.utils.StringUtils
import com.kotlin.base.utils.TimeUtils
import com.yj.healing.R
import com.yj.healing.help.mvp.model.bean.ProblemAnswerInfo
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.widgets.EllipsisTextView
import de.hdodenhof.circleimageview.CircleImageView

class HelpDetailAdapter(context: Context) : BaseRecyclerViewAdapter<ProblemAnswerInfo, HelpDetailAdapter.ViewHolder>(context) {

    /**
     * Paging cursor: "0" until a page arrives, otherwise the createTime of the last answer
     * received. Only this class can change it.
     */
    var lastCreateTime = "0"
        private set

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val info = dataList[position]
        val view = holder.itemView

        val chatView: TextView = view.findViewById(R.id.item_help_detail_tv_chat)
        // Selected only when the answer comes from someone other than the logged-in user.
        chatView.isSelected = info.openId != UserPrefsHelper.getUserOpenId()

        // Reset on every bind, since a recycled holder may have shown a different answer before.
        view.findViewById<EllipsisTextView>(R.id.item_help_detail_tv_content).reset()
        view.findViewById<EllipsisTextView>(R.id.item_help_detail_tv_content).setOnEllipsisListener(HelpDetailEllipsisListener(view, this, info, position))

        ImageLoader
                .loadWithDefaultPlaceholder(
                        mContext,
                        info.avatar,
                        view.findViewById(R.id.item_help_detail_iv_user_ic)
                )

        view.findViewById<TextView>(R.id.item_help_detail_tv_nickname).text = info.username

        // createTime must be non-null and numeric: a null throws here, and a non-numeric string
        // fails in toLong.
        view.findViewById<TextView>(R.id.item_help_detail_tv_create_time).text =
                TimeUtils.formatTimestamp(info.createTime!!.toLong())

        view.findViewById<TextView>(R.id.item_help_detail_tv_content).text =
                StringUtils.formatContent(info.paProblemAnswerContent)

        view.findViewById<TextView>(R.id.item_help_detail_tv_same_feeling_num).let {
            it.text = info.praiseCount
            // A praise state of "1" marks the count as selected; any other value leaves it
            // unselected.
            it.isSelected = info.praiseStatus == "1"
            it.setOnClickListener(HelpDetailItemClickListener(this, info, position))
        }

        view.findViewById<CircleImageView>(R.id.item_help_detail_iv_user_ic).setOnClickListener(HelpDetailActionClickListener(this, info, position))
        chatView.setOnClickListener(HelpDetailOthersClickListener(this, info, position))
        view.findViewById<EllipsisTextView>(R.id.item_help_detail_tv_content).setOnClickListener(HelpDetailItemClickListener(this, info, position))
    }

    fun replaceItems(list: MutableList<ProblemAnswerInfo>) {
        // An empty page clears the rows and resets the cursor.
        if (list.isEmpty()) {
            lastCreateTime = "0"
            setData(list)
            notifyDataSetChanged()
            return
        }
        // The cursor is read from the last element of the page as it was given.
        lastCreateTime = list[list.size - 1].createTime.toString()
        setData(list)
        notifyDataSetChanged()
    }

    fun appendItems(list: MutableList<ProblemAnswerInfo>) {
        // An empty page changes nothing, so the cursor stays where the last non-empty page left
        // it.
        if (list.isEmpty()) {
            return
        }
        lastCreateTime = list[list.size - 1].createTime.toString()
        // The insert notification starts at the old size: with 10 rows and a page of 5, rows 10 to
        // 14 are reported.
        val startPosition = dataList.size
        dataList.addAll(list)
        notifyItemRangeInserted(startPosition, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(mContext)
                .inflate(R.layout.item_help_detail, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun togglePraise(paId: String) {
        /**
         * An empty list returns at once; otherwise only the first answer with a matching paId is
         * changed.
         */
        val lastIndex = dataList.size - 1
        if (lastIndex < 0) {
            return
        }

        for (index in 0..lastIndex) {
            val info = dataList[index]
            if (info.paId == paId) {
                // The count is computed before praiseStatus flips because both branches read the
                // old status. For status "0" with count "4", the result is count "5" and status
                // "1". A non-numeric count throws in toInt.
                info.praiseCount =
                        if (info.praiseStatus == "0") {
                            (info.praiseCount.toInt() + 1).toString()
                        } else {
                            (info.praiseCount.toInt() - 1).toString()
                        }
                        
                info.praiseStatus =
                        if (info.praiseStatus == "0") {
                            "1"
                        } else {
                            "0"
                        }

                // Only that row is rebound, which redraws the count and its selected state.
                notifyItemChanged(index)

                break
            }
        }
    }
}
