/*
 * Shows a paged feed of sentiment posts: avatar, name, time, content, like count and chat button.
 * Both replaceData and appendData pass incoming pages through mergeWithCache. That method pins the
 * posts stored in shared preferences under sp_mind_cache_more at the top and drops server copies
 * that share their msId. cursor keeps the createTime of the last item in the latest non-empty
 * page. Click handling is given to listener objects that receive the adapter, a Ref to the post
 * and its position. togglePraise and removeItem update rows in place.
 */
package com.yj.healing.mindfulness.ui.adapter

import android.content.Context
import kotlin.jvm.internal.Ref
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.DateUtils
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.utils.SpUtils
import com.kotlin.base.utils.StringUtils
import com.yj.healing.R
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo
import com.yj.healing.widgets.EllipsisTextView
import de.hdodenhof.circleimageview.CircleImageView

class MindExperienceAdapter(context: Context) :
    BaseRecyclerViewAdapter<MeditationSentimentInfo, MindExperienceAdapter.ViewHolder>(context) {

    /**
     * Starts at "0". Only replaceData and appendData change it, and only when given a non-empty
     * page.
     */
    var cursor = "0"
        private set

    fun replaceData(moreList: List<MeditationSentimentInfo>) {
        // An empty page clears every row, cached posts included, and leaves cursor unchanged.
        if (moreList.isEmpty()) {
            items.clear()
            notifyDataSetChanged()
            return
        }

        // Taken from the raw page before merging, so cached posts never set the cursor.
        cursor = moreList[moreList.size - 1].createTime.toString()

        val list = mergeWithCache(moreList)
        setData(list.toMutableList())
    }

    fun appendData(moreList: List<MeditationSentimentInfo>) {
        if (moreList.isEmpty()) {
            return
        }

        cursor = moreList[moreList.size - 1].createTime.toString()
        val positionStart = items.size
        items.addAll(moreList)
        // The whole list is merged, not just the new page, so cached posts stay first and server
        // copies of them are dropped, whether they came in this page or an earlier one.
        val list = mergeWithCache(items)
        items.clear()
        items.addAll(list)
        // The rows past the old size are the inserted ones.
        notifyItemRangeInserted(positionStart, list.size - positionStart)
    }

    private fun mergeWithCache(list: List<MeditationSentimentInfo>): List<MeditationSentimentInfo> {
        //思想镜像列表 之 发表的列表缓存
        val cache = SpUtils.getInstance().getString("sp_mind_cache_more")
        val fromCache = JSON.parseArray(cache, MeditationSentimentInfo::class.java)
        val result = ArrayList<MeditationSentimentInfo>()
        result.addAll(list)
        // Example: with cache [A] and list [B, A2], where A2 shares A's msId, A2 is removed and
        // the result is [A, B].
        list.forEach {
            fromCache.forEach { cacheInfo ->
                if (it.msId == cacheInfo.msId) {
                    result.remove(it)
                }
            }
        }
        // Cached posts go first, in their stored order, ahead of every server post.
        result.addAll(0, fromCache)
        return result
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root = LayoutInflater.from(context).inflate(R.layout.mind_item_experience_layout, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val info = items[position]
        // The post is wrapped in one Ref, so all click listeners for this row share the same
        // reference.
        val ref = Ref.ObjectRef<MeditationSentimentInfo>().also { it.element = info }
        val root = holder.itemView
        val avatarView = root.findViewById<CircleImageView>(R.id.mind_item_experience_iv_icon)
        val avatar = info.avatar
        ImageLoader.instance.loadWithDefaultPlaceholder(context, avatar, avatarView)

        val nicknameTv = root.findViewById<TextView>(R.id.mind_item_experience_tv_nickname)
        nicknameTv.text = info.username

        val timeTv = root.findViewById<TextView>(R.id.mind_item_experience_tv_create_time)
        // createTime must be non-null here, or the !! throws during binding.
        timeTv.text = DateUtils.formatTime(info.createTime!!)

        val contentTv = root.findViewById<EllipsisTextView>(R.id.mind_item_experience_tv_content)
        contentTv.text = StringUtils.formatText(info.msContent)

        val praiseTv = root.findViewById<TextView>(R.id.mind_item_experience_tv_like)
        val praiseCount = info.praiseCount
        // A count of exactly "0" shows the fixed label instead of a number. A praiseStatus of "1"
        // marks the like button as selected.
        praiseTv.text = if (praiseCount == "0") "点赞" else praiseCount
        praiseTv.isSelected = info.praiseStatus == "1"

        val chatTv = root.findViewById<TextView>(R.id.mind_item_experience_tv_chat)
        // The chat button is selected only for posts whose openId differs from the current user's.
        chatTv.isSelected = info.openId != UserPrefsHelper.getUserOpenId()

        root.findViewById<CircleImageView>(R.id.mind_item_experience_iv_icon).setOnClickListener(ExperienceAvatarClickListener(this, ref, position))
        root.findViewById<ImageView>(R.id.mind_item_experience_iv_more).setOnClickListener(FastClickItemClickListener(this, ref, position))
        root.findViewById<TextView>(R.id.mind_item_experience_tv_chat).setOnClickListener(OwnPostItemClickListener(this, ref, position))
        root.findViewById<TextView>(R.id.mind_item_experience_tv_like).setOnClickListener(PlainItemClickListener(this, ref, position))

        val ellipsisTv = root.findViewById<EllipsisTextView>(R.id.mind_item_experience_tv_content)
        // Called on every bind because rows are recycled between posts. Its listener also gets the
        // root view.
        ellipsisTv.reset()
        ellipsisTv.setOnEllipsisListener(ExperienceEllipsisListener(root, this, ref, position))
    }

    /**
     * Flips the like state of the first post with this msId and moves its count by one. Example:
     * status "0" with count "4" becomes status "1" with count "5". The clamps keep a liked post at
     * 1 or more and an unliked post at 0 or more. praiseCount must parse as an Int.
     */
    fun togglePraise(Id: String) {
        items.mapIndexed { index, info ->
            if (info.msId == Id) {
                val praiseCount = if (info.praiseStatus == "0") info.praiseCount.toInt() + 1 else info.praiseCount.toInt() - 1
                info.praiseCount = praiseCount.toString()
                info.praiseStatus = if (info.praiseStatus == "0") "1" else "0"
                if (info.praiseStatus == "1") {
                    if (info.praiseCount.toInt() <= 0) {
                        info.praiseCount = "1"
                    }
                } else {
                    if (info.praiseCount.toInt() < 0) {
                        info.praiseCount = "0"
                    }
                }
                notifyItemChanged(index)
                // mapIndexed is inline, so this return leaves togglePraise itself, and later posts
                // with the same msId are left as they are.
                return
            }
        }
    }

    /**
     * Removes only the first post with this msId. An unknown id changes nothing.
     */
    fun removeItem(mId: String) {
        val index = items.indexOfFirst { info -> info.msId == mId }
        if (index != -1) {
            items.removeAt(index)
            notifyItemRemoved(index)
            // Rebinds the rows after the removed one, because the positions captured by their
            // click listeners moved down by one.
            notifyItemRangeChanged(index, items.size - index)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
