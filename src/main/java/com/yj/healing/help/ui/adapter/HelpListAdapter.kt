/*
 * Feeds the help list screen. Position 0 is a header showing the total number of questions and the
 * answer rate from a HelpPercentInfo; every later position is one question row. Paging works as in
 * the answer list: lastCreateTime is set from the last element of each non-empty page and read
 * back by the load-more listener. removeItem, updateReplyCount and togglePraise find a row by pId
 * and notify only the rows they touch, while setPercentInfo redraws the header alone.
 */
package com.yj.healing.help.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.utils.StringUtils
import com.kotlin.base.utils.StatusBarUtils
import com.kotlin.base.utils.TimeUtils
import com.yj.healing.R
import com.yj.healing.help.mvp.model.bean.HelpListInfo
import com.yj.healing.help.mvp.model.bean.HelpPercentInfo
import de.hdodenhof.circleimageview.CircleImageView

class HelpListAdapter(context: Context) :
        BaseRecyclerViewAdapter<HelpListInfo, HelpListAdapter.ViewHolder>(context) {

    /**
     * Starts as a default HelpPercentInfo, so the header can bind before the real figures arrive
     * through setPercentInfo.
     */
    private var percentInfo: HelpPercentInfo =
        HelpPercentInfo()
    /**
     * Paging cursor, "0" until the first non-empty page arrives.
     */
    var lastCreateTime = "0"
        private set

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Only view type 0 inflates the header layout; any other value gets a question row.
         */
        val view: View = if (viewType == 0) {
            LayoutInflater.from(mContext).inflate(R.layout.item_help_list_top, parent, false)
        } else {
            LayoutInflater.from(mContext).inflate(R.layout.item_help_list, parent, false)
        }
        return ViewHolder(view)
    }

    // The position doubles as the view type, so only position 0 gets the header layout
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Position 0 also reads dataList[0] and hands it to the header's listener, so the list
        // must hold an entry there for the header to bind.
        val info = dataList[position]

        if (position == 0) {
            val view = holder.itemView
            // Pushes the header background's content down by the status bar height read from the
            // view's context.
            view.findViewById<ImageView>(R.id.item_help_list_top_iv_top_bg)
                    .setPadding(0, StatusBarUtils.getStatusBarHeight(view.context), 0, 0)
            view.findViewById<TextView>(R.id.item_help_list_top_tv_question_num).text =
                mContext.getString(R.string.help_problem_num, percentInfo.totalProblemCount)

            // The percent gets a literal % appended, so a percent of 80 shows as 80%.
            view.findViewById<TextView>(R.id.item_help_list_top_tv_raise_question).text =
                mContext.getString(R.string.help_answer_rate, "${percentInfo.percent}%")

            view.findViewById<Button>(R.id.item_help_list_top_btn_raise_question)
                    .setOnClickListener(HelpListItemClickListener(this, info, position))
        } else {
            val view = holder.itemView

            view.findViewById<TextView>(R.id.item_help_list_tv_nickname).text = info.username

            ImageLoader
                    .loadWithDefaultPlaceholder(
                            mContext,
                            info.avatar,
                            view.findViewById(R.id.item_help_list_iv_user_ic)
                    )

            view.findViewById<TextView>(R.id.item_help_list_tv_title).text = info.pProblemTitle
            view.findViewById<TextView>(R.id.item_help_list_tv_content).text =
                    StringUtils.formatContent(info.pProblemContent)

            view.findViewById<TextView>(R.id.item_help_list_tv_same_feeling).let {
                it.text = info.praiseCount
                it.isSelected = info.praiseStatus == "1"
            }

            view.findViewById<TextView>(R.id.item_help_list_tv_reply).text = info.answerCount
            view.findViewById<TextView>(R.id.item_help_list_tv_time).text =
                    TimeUtils.formatTime(info.createTime, false)

            // Listeners are rebuilt on every bind so that each captures the current item and
            // position of a recycled holder.
            view.findViewById<TextView>(R.id.item_help_list_tv_nickname).setOnClickListener(HelpListActionClickListener(this, info, position))
            view.findViewById<CircleImageView>(R.id.item_help_list_iv_user_ic).setOnClickListener(HelpListDetailClickListener(this, info, position))

            view.findViewById<TextView>(R.id.item_help_list_tv_same_feeling).setOnClickListener(HelpListOthersClickListener(this, info, position))
        }
    }

    fun replaceItems(list: MutableList<HelpListInfo>) {
        // Unlike the answer adapter, an empty page returns early and leaves both the rows and the
        // cursor as they were.
        if (list.isEmpty()) {
            return
        }

        lastCreateTime = list[list.size - 1].createTime.toString()
        setData(list)
    }

    fun appendItems(list: MutableList<HelpListInfo>) {
        if (list.isEmpty()) {
            return
        }

        lastCreateTime = list[list.size - 1].createTime.toString()
        // New rows are announced from the old size onward: with 6 rows and a page of 3, positions
        // 6 to 8 are reported.
        val startPosition = dataList.size
        dataList.addAll(list)
        notifyItemRangeInserted(startPosition, list.size)
    }

    fun setPercentInfo(info: HelpPercentInfo) {
        percentInfo = info
        // Only the header row is rebound, since it alone shows these figures.
        notifyItemChanged(0)
    }

    fun removeItem(pId: String) {
        val lastIndex = dataList.size - 1
        var removePosition = -1
        // On an empty list the range 0..-1 is empty, so nothing is searched or removed.
        for (position in 0..lastIndex) {
            val info = dataList[position]
            if (info.pId == pId) {
                removePosition = position
                break
            }
        }

        if (removePosition != -1) {
            dataList.removeAt(removePosition)
            notifyItemRemoved(removePosition)
            // Rows after the removed one are rebound because both the view type and the captured
            // positions depend on position. With 5 rows and index 2 removed, 2 rows starting at
            // index 2 are refreshed.
            notifyItemRangeChanged(removePosition, dataList.size - removePosition)
        }
    }

    fun updateReplyCount(pId: String, replyCount: String) {
        val lastIndex = dataList.size - 1
        if (lastIndex < 0) {
            return
        }
        
        // Stops at the first row whose pId matches; the reply count is stored as the given string.
        for (index in 0..lastIndex) {
            val info = dataList[index]
            if (info.pId == pId) {
                info.answerCount = replyCount
                notifyItemChanged(index)
                break
            }
        }
    }

    fun togglePraise(pId: String) {
        val lastIndex = dataList.size - 1
        if (lastIndex < 0) {
            return
        }
        
        for (index in 0..lastIndex) {
            val info = dataList[index]
            if (info.pId == pId) {

                // The count is adjusted before the status flips because both choices read the old
                // status.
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

                // Clamps the result: a newly praised row shows at least 1, and an unpraised row
                // never shows less than 0. For status "1" with count "0", the count drops to -1
                // and is clamped to 0. For status "0" with count "-1", it rises to 0 and is then
                // raised to 1.
                if (info.praiseStatus == "1") {
                    if (info.praiseCount.toInt() <=0) {
                        info.praiseCount = "1"
                    }
                } else {
                    if (info.praiseCount.toInt() < 0 ) {
                        info.praiseCount = "0"
                    }
                }

                notifyItemChanged(index)

                break
            }
        }
    }
}
