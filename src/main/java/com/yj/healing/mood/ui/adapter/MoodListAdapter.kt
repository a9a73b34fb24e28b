/*
 * Feeds a RecyclerView with MoodInfo posts plus a banner row, which is a MoodInfo whose mId is
 * "-1" and gets its own view type and layout. appendMoods and refreshMoods load pages, keep the
 * createTime of each page's last item as the paging cursor, shuffle the page and splice the banner
 * in. onBindViewHolder then fills each post card and attaches listeners that capture the item and
 * its position. Later edits (togglePraise, addComment, updateCommentsFromCache, removeMood) search
 * dataList by mId and change the MoodInfo in place. They then notify the adapter or, for praise,
 * repaint the visible row directly through bindPraiseState and renderPraiseAvatars.
 */
package com.yj.healing.mood.ui.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.utils.StringUtils
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.helper.MoodHelper
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.mood.mvp.model.bean.AvatarInfo
import com.yj.healing.mood.mvp.model.bean.CommentsInfo
import com.yj.healing.mood.mvp.model.bean.MoodDetailsCacheInfo
import com.yj.healing.mood.mvp.model.bean.MoodInfo
import com.yj.healing.widgets.MessagePicturesLayout
import com.yj.healing.widgets.PileLayout

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.android.synthetic.main.item_mood.view.*
import kotlinx.android.synthetic.main.item_mood_banner.view.*

class MoodListAdapter(context: Context) :
    BaseRecyclerViewAdapter<MoodInfo, MoodListAdapter.ViewHolder>(context) {
    // Reassigned on every post bind, so it only refers to the comment adapter of the most recently
    // bound row.
    private lateinit var commAdapter: MoodCommentAdapter


    // Paging cursor returned by getLastCreateTime; it stays "0" until a page arrives, and becomes
    // "0" when a page's last item has no createTime.
    private var lastCreateTime: String = "0"

    fun appendMoods(moodList: MutableList<MoodInfo>) {
        if (moodList.isNotEmpty()) {
            // The cursor is read before the shuffle so it comes from the last item in the order
            // the page arrived, not from a random one.
            lastCreateTime = moodList[moodList.size - 1].createTime ?: "0"
            moodList.shuffle()
            val itemCount = moodList.size
            val oldItemCount = dataList.size
            // The banner goes in only on the append that first pushes the list past 35 rows, and
            // it always lands at overall index 34. For example, with 30 existing and 10 new rows,
            // total is 40, position is 10 - 5 - 1 = 4, and 30 + 4 = 34. Lists already at 35 or
            // more, or totals of exactly 35, get no banner.
            if (oldItemCount < 35) {
                val total = oldItemCount + itemCount
                if (total > 35) {
                    val position = itemCount - (total - 35) - 1
                    moodList.add(position,MoodInfo(mId = "-1"))
                }
            }
            dataList.addAll(moodList)
            // Counts the banner too, when one was inserted.
            notifyItemRangeInserted(oldItemCount, moodList.size)
        }
    }

    fun getLastCreateTime(): String {
        return lastCreateTime
    }

    // Rows whose mId is "-1" are banners; every other row, including one with a null mId, is a
    // post card.
    override fun getItemViewType(position: Int): Int {
        dataList[position].mId?.let {
            if (it == "-1") return TYPE_BANNER
        }
        return TYPE_MOOD
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == TYPE_MOOD) {
            return ViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_mood, parent, false)
            )
        } else {
            return ViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_mood_banner, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = dataList[position]
        if (getItemViewType(position) == TYPE_BANNER) {
            // The banner only needs a click listener, built from the placeholder item and its
            // position.
            holder.itemView.item_mood_banner_iv.setOnClickListener(MoodItemClickListener(this, item, position))
        } else {
            // Clears praise avatars left by a recycled row; they are added back further down only
            // when givePraiseUsers is not null.
            holder.itemView.item_mood_list_icon.removeAllViews()
            // 个人模块
            holder.itemView.item_mood_tv_nickname.text = item.username
            ImageLoader.instance.loadWithDefaultPlaceholder(
                mContext,
                item.avatar,
                holder.itemView.item_mood_iv_user_ic
            )

            // 内容
            holder.itemView.item_mood_tv_content.text = StringUtils.formatContent(item.mMoodContent)
            holder.itemView.item_mood_tv_content.resetEllipsis()

            holder.itemView.item_mood_tv_content.setOnEllipsisListener(
                ExpandStateListener(
                    holder.itemView,
                    this,
                    item,
                    position
                )
            )
            val imageUrls = item.mImage1Url
            if (imageUrls != null && imageUrls.isNotBlank()) {
                holder.itemView.item_mood_fl_pics.setVisibleOrGone(true)
                // Image URLs are stored as one comma-separated string; each piece becomes both the
                // full image and its thumbnail Uri.
                val strings = imageUrls.split(",")
                val image = ArrayList<Uri>()
                val thumb = ArrayList<Uri>()
                strings.forEach {
                    image.add(Uri.parse(it))
                    thumb.add(Uri.parse(it))
                }
                holder.itemView.item_mood_fl_pics.setPictures(image, thumb)
                // Passes the callback current at bind time, so rows bound before
                // setPicturesCallback is called were given null until they are bound again.
                holder.itemView.item_mood_fl_pics.setCallback(picturesCallback)
            } else {
                holder.itemView.item_mood_fl_pics.setVisibleOrGone(false)
            }

            // 点赞
            bindPraiseState(item, holder.itemView)
            // 评论数
            holder.itemView.item_mood_list_pl_count.setVisibleOrGone(item.commentCount.toInt() > 0)
            // commentCount is parsed as an Int for the visibility check above, which hides the
            // count when it is 0 or less, so it must hold a numeric string.
            holder.itemView.item_mood_list_pl_count.text =
                mContext.getString(R.string.mood_comment_all_num, item.commentCount)

            //头像点击

            holder.itemView.item_mood_iv_user_ic.setOnClickListener(
                MoodItemTapListener(
                    this,
                    item,
                    position
                )
            )
            //更多 点击
            holder.itemView.item_mood_iv_more.setOnClickListener(
                MoodItemFastClickListener(
                    this,
                    item,
                    position
                )
            )
            // 消息
            holder.itemView.item_mood_tv_chat.setSelected(item.openId != UserPrefsHelper.getUserOpenId())
            // The selection set just above marks posts by other users; the current user's own
            // posts show the chat view unselected.
            holder.itemView.item_mood_tv_chat.setOnClickListener(
                MoodItemOwnPostClickListener(
                    this,
                    item,
                    position
                )
            )
            //点赞
            holder.itemView.item_mood_tv_praise.setOnClickListener(
                MoodItemPressListener(
                    this,
                    item,
                    position
                )
            )
            //内容点击
            holder.itemView.item_mood_tv_content.setOnClickListener(
                MoodItemSwipeListener(
                    this,
                    item,
                    position
                )
            )
            //评论点击
            holder.itemView.item_mood_list_pl_count.setOnClickListener(
                MoodItemLikeListener(
                    this,
                    item,
                    position
                )
            )
            holder.itemView.item_mood_list_push_pl.setOnClickListener(
                MoodItemShareListener(
                    this,
                    item,
                    position
                )
            )
            // 点赞用户头像，最多显示三个
            val layoutInflaterStick = LayoutInflater.from(mContext)
            // A null givePraiseUsers leaves the avatar layout empty, since it was already cleared
            // at the top of this branch.
            item.givePraiseUsers?.let {
                holder.itemView.item_mood_list_icon.removeAllViews()
                for (i in it.indices) {
                    val data = it[i]
                    // Breaks at the fourth entry, so at most three avatars, indices 0 to 2, are
                    // shown.
                    if (i > 2) break
                    val icon = layoutInflaterStick.inflate(
                        R.layout.item_mood_icon, holder.itemView.item_mood_list_icon, false
                    ) as CircleImageView
                    ImageLoader.instance.loadWithDefaultPlaceholder(mContext, data.avatar, icon)
                    holder.itemView.item_mood_list_icon.addView(icon)
                }
            }

            // 评论
            holder.itemView.item_mood_list_all_pl.layoutManager = LinearLayoutManager(mContext)
            // A fresh comment adapter per bind means comments from a recycled row never carry
            // over; it shows item.comments as they are at bind time.
            commAdapter = MoodCommentAdapter(mContext)
            holder.itemView.item_mood_list_all_pl.adapter = commAdapter
            item.comments?.let {
                commAdapter.addComments(it)
            }
            commAdapter.setOnItemClickListener(
                CommentItemCallback(
                    holder.itemView,
                    this,
                    item,
                    position
                )
            )
        }
    }

    // Null until setPicturesCallback is called; handed to every picture layout on bind.
    private var picturesCallback: MessagePicturesLayout.PicturesCallback? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * 刷新评论
     */
    fun updateCommentsFromCache(relationId: String, infoCache: MoodDetailsCacheInfo) {
        /**
         * Finds the first post whose mId matches, replaces its count and comment list with the
         * cached ones, and redraws that row.
         */
        dataList.forEachIndexed { index, moodInfo ->
            if (moodInfo.mId == relationId) {
                moodInfo.commentCount = infoCache.commentCount.toString()
                // If the post has no comment list, this clear and the adds below do nothing, so
                // only the count changes.
                moodInfo.comments?.clear()

                if (infoCache.comments.size > 0) {
                    infoCache.comments.forEach {
                        moodInfo.comments?.add(
                            CommentsInfo(
                                it.getcContent(),
                                it.username,
                                it.getcId()
                            )
                        )
                    }
                }
                notifyItemChanged(index)
                // forEachIndexed is inline, so this return leaves updateCommentsFromCache itself
                // and skips the call after the loop.
                return
            }
        }
        notifyItemChanged(-1)
    }

    /**
     * 添加评论
     */
    fun addComment(relationId: String, strContent: String, cId: String) {
        dataList.forEachIndexed { index, moodInfo ->
            if (moodInfo.mId == relationId) {
                // Bumps the count by one, for example "4" to "5", so it must be numeric; the new
                // comment goes first, tagged with the current user's nickname.
                moodInfo.commentCount = (moodInfo.commentCount.toInt() + 1).toString()
                moodInfo.comments?.add(0, CommentsInfo(strContent, UserPrefsHelper.getUserNickname(), cId))
                notifyItemChanged(index)
                return
            }
        }
        notifyItemChanged(-1)
    }

    /**
     * 添加点赞列表
     */
    private fun renderPraiseAvatars(
        givePraiseUsers: MutableList<AvatarInfo>,
        isPraised: Boolean,
        layout: PileLayout
    ) {
        // Edits the given list in place before drawing. A praise puts the current user's avatar at
        // the front, and an unpraise removes the first entry with the current user's id. Only the
        // first three avatars are then redrawn into the layout.
        if (isPraised) {
            givePraiseUsers.add(
                0,
                AvatarInfo(UserPrefsHelper.getUserAvatar(), UserPrefsHelper.getUserId())
            )
        } else {
            for (index in givePraiseUsers.indices) {
                if (givePraiseUsers[index].gpUserId == UserPrefsHelper.getUserId()) {
                    givePraiseUsers.removeAt(index)
                    break
                }
            }
        }

        val layoutInflaterStick = LayoutInflater.from(mContext)
        // Clears old avatars so the redraw replaces them instead of adding to them.
        layout.removeAllViews()
        for (index in givePraiseUsers.indices) {
            val data = givePraiseUsers[index]
            if (index > 2) break
            val icon = layoutInflaterStick.inflate(
                R.layout.item_mood_icon, layout, false
            ) as CircleImageView
            ImageLoader.instance.loadWithDefaultPlaceholder(mContext, data.avatar, icon)
            layout.addView(icon)
        }
    }


    fun prependMood(mood: MoodInfo) {
        // An empty comment list lets addComment and updateCommentsFromCache add to it later; with
        // null, their ?. calls would do nothing.
        mood.comments = arrayListOf()
        dataList.add(0, mood)
        // Whole-list refresh, since every existing row shifts down by one and the position
        // captured by its listeners changes.
        notifyDataSetChanged()
    }

    // Replaces the list with a fresh page, updating the cursor first as appendMoods does; an empty
    // page leaves both list and cursor untouched.
    fun refreshMoods(moodList: MutableList<MoodInfo>, reorder: Boolean) {
        if (moodList.isNotEmpty()) {
            lastCreateTime = moodList[moodList.size - 1].createTime ?: "0"
            if (reorder) {
                moodList.shuffle()
            }
            // With more than 10 posts a banner goes at index 9, the tenth row; 10 or fewer posts
            // get none.
            if (moodList.size > 10){
                moodList.add(9,MoodInfo(mId = "-1"))
            }
            setList(moodList)
        }
    }

    // Removes the first row with the given mId; nothing happens if none matches.
    fun removeMood(mId: String) {
        var removeIndex = -1
        for (index in dataList.indices) {
            if (dataList[index].mId == mId) {
                removeIndex = index
                break
            }
        }
        if (removeIndex != -1) {
            dataList.removeAt(removeIndex)
            notifyItemRemoved(removeIndex)
            // Rows after the removed one are rebound because their listeners hold the position
            // captured at bind time, which is now one too high.
            notifyItemRangeChanged(removeIndex, dataList.size - removeIndex)
        }
    }


    // Flips praiseStatus between "0" and "1" and moves praiseCount by one. It then repaints the
    // row only if the layout manager still has a view for it; off-screen rows pick up the change
    // on their next bind, and the adapter is not notified.
    fun togglePraise(mId: String, layoutManager: RecyclerView.LayoutManager?) {
        var itemInfo: MoodInfo? = null
        var itemPosition: Int = -1
        for (index in dataList.indices) {
            val moodInfo = dataList[index]
            if (moodInfo.mId == mId) {
                itemInfo = moodInfo
                itemPosition = index
                // Any status other than "0" counts as praised and is decremented.
                if (moodInfo.praiseStatus == "0") {
                    moodInfo.praiseCount = (moodInfo.praiseCount.toInt() + 1).toString()
                } else {
                    moodInfo.praiseCount = (moodInfo.praiseCount.toInt() - 1).toString()
                }
                moodInfo.praiseStatus = if (moodInfo.praiseStatus == "0") {
                    "1"
                } else {
                    "0"
                }
                // Keeps the count consistent with the new status: a praised post shows at least 1
                // and an unpraised one never goes below 0. For example, status "1" with count "0"
                // drops to -1 and is clamped, ending as status "0", count "0".
                if (moodInfo.praiseStatus == "1") {
                    if (moodInfo.praiseCount.toInt() <= 0) {
                        moodInfo.praiseCount = "1"
                    }
                } else {
                    if (moodInfo.praiseCount.toInt() < 0) {
                        moodInfo.praiseCount = "0"
                    }
                }
                break
            }
        }

        layoutManager?.run {
            if (itemPosition != -1 && itemInfo != null) {
                findViewByPosition(itemPosition)?.let {  view->
                    ViewHolder(view).itemView.run {
                        bindPraiseState(itemInfo!!, this)
                        // A null avatar list is replaced by an empty one so renderPraiseAvatars
                        // has a list to add the current user to.
                        if (itemInfo!!.givePraiseUsers == null) {
                            itemInfo!!.givePraiseUsers = arrayListOf()
                        }
                        itemInfo!!.givePraiseUsers?.run {
                            val isPraised = itemInfo!!.praiseStatus != "0"
                            renderPraiseAvatars(this, isPraised, item_mood_list_icon)
                        }
                    }
                }
            }
        }

    }

    /**
     * 绑定点赞状态
     */
    private fun bindPraiseState(item: MoodInfo, view: View) {
        // A missing mood type id is treated as "1" for the positive check; positive types get the
        // smile icon and happy count text, all others the hug icon and hug text.
        val isHappyType =
            MoodHelper.isMoodTypePositive(item.mMoodTypeId ?: "1")
        //点赞
        val isPraised = item.praiseStatus == "1"
        if (isHappyType) {
            //微笑
            view.item_mood_tv_praise.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_happy_selector, 0, 0, 0
            )
            // The count line is hidden when praiseCount is 0 or less; praiseCount must parse as an
            // Int.
            view.item_mood_list_count.setVisibleOrGone(item.praiseCount.toInt() > 0)
            view.item_mood_list_count.text =
                mContext.getString(R.string.mood_praise_happy_num, item.praiseCount)
        } else {
            //拥抱
            view.item_mood_tv_praise.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_hug_selector, 0, 0, 0
            )
            view.item_mood_list_count.setVisibleOrGone(item.praiseCount.toInt() > 0)
            view.item_mood_list_count.text =
                mContext.getString(R.string.mood_praise_hug_num, item.praiseCount)
        }
        // Only a status of exactly "1" shows as selected, while togglePraise treats anything but
        // "0" as praised.
        view.item_mood_tv_praise.setSelected(isPraised)
    }


    // Must be called before rows are bound for their picture layouts to receive it.
    fun setPicturesCallback(callback: MessagePicturesLayout.PicturesCallback) {
        picturesCallback = callback
    }

    // View types returned by getItemViewType; onCreateViewHolder inflates item_mood_banner for
    // anything other than TYPE_MOOD.
    companion object {
        const val TYPE_MOOD = 0
        const val TYPE_BANNER = 1
    }
}
