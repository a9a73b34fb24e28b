/*
 * Binds mood comments to mind_item_experience_layout rows and holds the list that the screen
 * edits. Pages arrive through replaceItems or appendItems. Both record the last page's createTime
 * for getLastCreateTime and pass the rows through mergeWithCache, so comments cached in shared
 * preferences lead the list. Row taps reach onItemChildClick through per-view listeners.
 * removeItemById and togglePraise edit single rows, matched by cId.
 */
package com.yj.healing.help.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.TimeUtils
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.utils.SpUtils
import com.kotlin.base.utils.StringUtils
import com.yj.healing.R
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.mood.mvp.model.bean.MoodCommentInfo
import kotlinx.android.synthetic.main.mind_item_experience_layout.view.*

/**
 * 心情评论列表适配器
 */
class MoodExperienceAdapter(context: Context) : BaseRecyclerViewAdapter<MoodCommentInfo, MoodExperienceAdapter.ViewHolder>(context) {

    // Paging cursor holding the createTime of the last item in the latest non-empty page. A null
    // createTime is stored as the text "null", and the cursor is kept when a page is empty.
    private var lastCreateTime = "0"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.mind_item_experience_layout, parent, false)
        return ViewHolder(view)
    }

    // An empty first page clears the rows directly and does not merge the cache back in.
    fun replaceItems(moreList: List<MoodCommentInfo>) {
        if (moreList.isEmpty()) {
            dataList.clear()
            notifyDataSetChanged()
            return
        }
        lastCreateTime = moreList[moreList.size - 1].createTime.toString()
        // setData receives the merged list, so cached comments come first.
        setData(mergeWithCache(moreList))
    }

    // An empty page returns at once, changing neither rows nor cursor.
    fun appendItems(moreList: List<MoodCommentInfo>) {
        if (moreList.isEmpty()) {
            return
        }
        lastCreateTime = moreList[moreList.size - 1].createTime.toString()
        val size = dataList.size

        // The whole list is merged again, but cached rows already at the head match themselves by
        // cId, so they are re-placed rather than doubled. Example: dataList [C, A, B] with cache
        // [C], then a page [D, C2] where C2 shares C's cId, gives [C, A, B, D] and an insert
        // notice of (3, 1).
        dataList.addAll(moreList)
        val mergedList = mergeWithCache(dataList)
        dataList.clear()
        dataList.addAll(mergedList)

        // The rows past the old size are the inserted ones.
        notifyItemRangeInserted(size, mergedList.size - size)
    }

    fun getLastCreateTime(): String {
        return lastCreateTime
    }

    /**
     * 去除重复数据
     */
    private fun mergeWithCache(dbList: List<MoodCommentInfo>): MutableList<MoodCommentInfo> {
        // The cache is read as JSON from SpUtils under sp_mood_cache_more on every merge.
        var cacheList = JSON.parseArray(SpUtils.getInstance().getString("sp_mood_cache_more"), MoodCommentInfo::class.java)

        val resultList = ArrayList<MoodCommentInfo>()
        resultList.addAll(dbList)

        // Drops each input row whose cId equals that of any cached row, keeping the order of the
        // rest; the cost is input size times cache size.
        for (temp in dbList) {
            for (temp2 in cacheList) {
                if (temp.getcId() == temp2.getcId()) {
                    resultList.remove(temp)
                }
            }
        }

        // Example: input [A, B] and cache [B2], where B2 shares B's cId, gives [B2, A].
        resultList.addAll(0, cacheList)
        return resultList
    }

    // Every bind attaches new listeners that capture this position, which is why removeItemById
    // also rebinds the rows after a removal.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val temp = dataList[position]
        val itemView = holder.itemView
        ImageLoader.instance.loadWithDefaultPlaceholder(mContext, temp.avatar, itemView.mind_item_experience_iv_icon)
        itemView.mind_item_experience_tv_nickname.text = temp.username
        // createTime must be non-null and numeric, or !! or toLong throws.
        itemView.mind_item_experience_tv_create_time.text = TimeUtils.formatTime(temp.createTime!!.toLong())
        itemView.mind_item_experience_tv_content.text = StringUtils.formatContent(temp.getcContent())
        // A count of exactly "0" shows 点赞 instead of a number.
        itemView.mind_item_experience_tv_like.text = if (temp.praiseCount == "0") "点赞" else temp.praiseCount
        itemView.mind_item_experience_tv_like.isSelected = temp.praiseStatus == "1"
        // Only other users' comments get a selected chat view, matching the openId check in
        // MoodChatClickListener.
        itemView.mind_item_experience_tv_chat.isSelected = temp.openId != UserPrefsHelper.getUserOpenId()
        itemView.mind_item_experience_iv_icon.setOnClickListener(MoodAvatarClickListener(this, temp, position))
        itemView.mind_item_experience_iv_more.setOnClickListener(MoodMoreClickListener(this, temp, position))
        itemView.mind_item_experience_tv_chat.setOnClickListener(MoodChatClickListener(this, temp, position))
        itemView.mind_item_experience_tv_like.setOnClickListener(MoodLikeClickListener(this, temp, position))

        itemView.mind_item_experience_tv_content.reset()
        itemView.mind_item_experience_tv_content.setOnEllipsisListener(ExperienceExpandListener(itemView, this, temp, position))
    }

    // Removes the first row whose cId equals mId; when nothing matches, nothing is notified.
    fun removeItemById(mId: String) {
        var index = -1
        for (temp in 0 until dataList.size) {
            val tempData = dataList[temp]
            if (tempData.getcId() == mId) {
                index = temp
                break
            }
        }
        if (index != -1) {
            dataList.removeAt(index)
            notifyItemRemoved(index)
            // The rows after the removed one shift up and hold stale positions. Example: removing
            // index 2 of 6 rebinds the range (2, 3).
            notifyItemRangeChanged(index, dataList.size - index)
        }
    }

    // Flips praise on the first row whose cId matches. The count goes up by 1 when the status was
    // "0", otherwise down by 1. It is then clamped to at least 1 when praised and at least 0 when
    // not. Example: status "0" with count "-1" gives 0, which is clamped to "1". The count must
    // parse as an Int.
    fun togglePraise(id: String) {
        for (temp in 0 until dataList.size) {
            val data = dataList[temp]
            if (data.getcId() == id) {
                data.praiseCount = if (data.praiseStatus == "0") (data.praiseCount.toInt() + 1).toString() else (data.praiseCount.toInt() - 1).toString()
                data.praiseStatus = if (data.praiseStatus == "0") "1" else "0"
                if (data.praiseStatus=="1"){
                    if ( data.praiseCount.toInt() <= 0){
                        data.praiseCount = "1"
                    }
                }else{
                    if ( data.praiseCount.toInt() < 0){
                        data.praiseCount = "0"
                    }
                }
                notifyItemChanged(temp)
                break
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
