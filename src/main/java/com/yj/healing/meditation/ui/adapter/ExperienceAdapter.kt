/*
 * Shows a list of users' meditation experience posts. Each row binds avatar, name, time, title,
 * content, count and praise state, and gets click and ellipsis listeners. Rows live in the base
 * class dataList: refreshData replaces it, loadMoreData appends to it, and both store the last
 * given item's createTime in lastCreateTime, which getLastCreateTime returns. togglePraise and
 * removeItem change items found by msId and notify only the rows affected. Each listener receives
 * the adapter, a shared reference to the item and the bound position, so positions have to be kept
 * current after a removal.
 */
package com.yj.healing.meditation.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.utils.StringUtils
import com.kotlin.base.utils.TimeUtils
import com.yj.healing.R
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo
import com.yj.healing.widgets.EllipsisTextView
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.jvm.internal.Ref

/**
 * description : 冥想者的冥想体验 适配器
 *
 */
class ExperienceAdapter(context: Context): BaseRecyclerViewAdapter<MeditationSentimentInfo, ExperienceAdapter.ViewHolder>(context) {

    // 最后一条消息的创建时间
    private var lastCreateTime = "0"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.item_meditation_exper_detail,
            parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val info = dataList[position]
        // The item is wrapped once in a Ref.ObjectRef that all listeners created below share, so
        // every one of them holds the same element for this bind.
        val infoRef = Ref.ObjectRef<MeditationSentimentInfo>().apply { element = info }

        holder.itemView.apply {
            // 用户头像
            ImageLoader.loadWithDefaultPlaceholder(mContext,
                info.avatar, findViewById(R.id.item_meditation_per_user_ic))

            // 创建体验者的用户名
            findViewById<TextView>(R.id.item_meditation_per_tv_nickname).apply {
                text = info.username
            }

            // 评论时间
            findViewById<TextView>(R.id.item_meditation_per_tv_create_time).apply {
                // createTime must be non-null for a bound item; the !! throws NullPointerException
                // otherwise.
                text = TimeUtils.formatTime(info.createTime!!)
            }

            // 冥想 标题
            findViewById<TextView>(R.id.item_meditation_type_tip).apply {
                text = info.getmTitle()
            }

            // 内容
            findViewById<EllipsisTextView>(R.id.item_meditation_per_tv_content).apply {
                text = StringUtils.formatContent(info.msContent)
            }

            // 次数
            findViewById<TextView>(R.id.item_meditation_type_count).apply {
                text = context.getString(R.string.experience_end_count, info.msCount)
            }

            // 赞数量
            findViewById<TextView>(R.id.item_meditation_per_like).apply {
                // A count of exactly "0" shows a fixed label instead of the number; any other
                // string, "12" for example, is shown as it is.
                text = if (info.praiseCount == "0") {
                    "点赞"
                } else {
                    info.praiseCount
                }
            }

            // 点赞状态
            findViewById<TextView>(R.id.item_meditation_per_like).apply {
                // Selected only when praiseStatus is "1"; togglePraise only ever writes "0" or "1"
                // into this field.
                isSelected = info.praiseStatus == "1"
            }

            // 头像的点击事件
            findViewById<CircleImageView>(R.id.item_meditation_per_user_ic).apply {
                // Each listener captures position at bind time, which is why removeItem rebinds
                // the following rows after a removal.
                setOnClickListener(ExperienceItemClickListener(this@ExperienceAdapter, infoRef, position))
            }

            // 更多按钮
            findViewById<ImageView>(R.id.item_meditation_per_iv_more).apply {
                setOnClickListener(ExperienceFastClickListener(this@ExperienceAdapter, infoRef, position))
            }

            findViewById<TextView>(R.id.item_meditation_per_tv_chat).apply {
                // The chat button is selected for posts whose openId differs from the stored
                // openId of the current user, so the user's own posts show it unselected.
                isSelected = info.openId != UserPrefsHelper.getUserOpenId()
            }

            // 私聊
            findViewById<TextView>(R.id.item_meditation_per_tv_chat).apply {
                setOnClickListener(ExperienceNotOwnClickListener(this@ExperienceAdapter, infoRef, position))
            }

            // 点赞
            findViewById<TextView>(R.id.item_meditation_per_like).apply {
                setOnClickListener(ExperienceDirectClickListener(this@ExperienceAdapter, infoRef, position))
            }

            // 描述文字的 收起和展开
            findViewById<EllipsisTextView>(R.id.item_meditation_per_tv_content).reset()
            findViewById<EllipsisTextView>(R.id.item_meditation_per_tv_content).setOnEllipsisListener(ExperienceEllipsisListener(this, this@ExperienceAdapter, infoRef, position))

        }
    }

    class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
    }

    /**
     * @description   刷新 点赞 前的数据和状态
     * @param Id  发送点赞时的 id
     */
    fun togglePraise(Id: String) {
        // Only the first item whose msId matches is changed; the return ends the whole method
        // after its row is notified, and no match leaves everything untouched. Any status other
        // than "0" counts as praised. Example: status "0" with count "4" becomes count "5" and
        // status "1"; status "1" with count "0" becomes "-1", then status "0" clamps it to "0".
        dataList.forEachIndexed { index, info ->
            if (info.msId == Id) {
                // 当前是否被点赞 ： 0 未点赞, 1 已点赞
                info.praiseCount = if (info.praiseStatus == "0") {
                    (info.praiseCount.toInt() + 1).toString()
                } else {
                    (info.praiseCount.toInt() - 1).toString()
                }

                // 点赞状态取反
                info.praiseStatus = if (info.praiseStatus == "0"){
                    "1"
                } else {
                    "0"
                }

                // 状态为 已经点赞的 点赞数量 保底 为1
                if (info.praiseStatus == "1") {
                    // Example: status was "0" with count "-1"; the increment gives "0", so the now
                    // praised item is raised to "1".
                    if (info.praiseCount.toInt() <= 0) {
                        info.praiseCount = "1"
                    }
                } else {
                    // 为取消点赞状态的点赞数量 最低为 0
                    if (info.praiseCount.toInt() < 0) {
                        info.praiseCount = "0"
                    }
                }

                notifyItemChanged(index)
                return
            }
        }
    }


    /**
     * @description   加载 最新 的 消息
     * @param moreList  最新的消息
     */
    fun refreshData(moreList: List<MeditationSentimentInfo>) {
        // An empty list returns early, so the current rows and lastCreateTime stay as they were.
        if (moreList.isEmpty()) {
            return
        }
        // Stores the createTime of the last item given, not of the first.
        lastCreateTime = moreList[moreList.size - 1].createTime.toString()
        setData(moreList.toMutableList())
    }

    /**
     * @description   加载 更多 的 消息
     * @param moreList  更多的消息
     */
    fun loadMoreData(moreList: List<MeditationSentimentInfo>) {
        // Unlike refreshData there is no empty check here; moreList needs at least one element for
        // this index.
        lastCreateTime = moreList[moreList.size - 1].createTime.toString()
        // The old size is the first new position: with 10 rows and 5 new ones, rows 10 to 14 are
        // announced as inserted.
        val index = dataList.size
        dataList.addAll(moreList)
        notifyItemRangeInserted(index, moreList.size)
    }

    /**
     * @description   最后一条消息的创建时间
     * @return lastCreateTime  最后一条消息的创建时间
     */
    fun getLastCreateTime(): String {
        // Holds "0" until refreshData or loadMoreData has stored a time.
        return lastCreateTime
    }

    /**
     * @description   删除指定 id 的 评价
     */
    fun removeItem(mId: String) {
        // -1 means no match has been found yet.
        var index = -1
        dataList.forEachIndexed { position, meditationSentimentInfo ->
            // 只取第一条匹配的位置
            if (index == -1 && meditationSentimentInfo.msId == mId) {
                index = position
                // This only ends the current lambda call and iteration goes on; the index == -1
                // check is what keeps the first match.
                return@forEachIndexed
            }
        }
        if (index != -1) {
            dataList.removeAt(index)
            notifyItemRemoved(index)
            // Rebinds every row after the removed one so their listeners capture the new
            // positions. Example: 6 rows, remove index 2; 5 remain and rows 2 to 4 are rebound
            // (start 2, count 3).
            notifyItemRangeChanged(index, dataList.size - index)
        }
    }

}
