/*
 * Shows at most the first two comments of a mood, each as one line of "username:content" with the
 * name and colon tinted gray. addComments applies the limit and hands the list to the base
 * adapter's setData.
 */
package com.yj.healing.mood.ui.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.R
import com.yj.healing.mood.mvp.model.bean.CommentsInfo

import kotlinx.android.synthetic.main.item_mood_comment.view.*

class MoodCommentAdapter(context: Context) : BaseRecyclerViewAdapter<CommentsInfo,MoodCommentAdapter.ViewHolder>(context) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val currentComment = dataList[position]
        val itemView = holder.itemView
        val span = SpannableString("${currentComment.username}:${currentComment.cContent}")
        // The end index username.length+1 covers the colon: for "Ann:hi" characters 0 to 3,
        // "Ann:", are tinted and "hi" keeps the default color.
        span.setSpan(ForegroundColorSpan(itemView.resources.getColor(R.color.fc_gray1)),0,currentComment.username.length+1,SPAN_INCLUSIVE_EXCLUSIVE)
        itemView.item_mood_tv_comm.text = span
    }

    fun addComments(comments : MutableList<CommentsInfo>){
        // An empty list returns early, so the comments shown before stay on screen.
        if (comments.isEmpty()){
            return
        }

        // With five comments only the first two are copied into a new list; two or fewer are
        // passed to setData as the caller's own list.
        if (comments.size > 2){
            val items = ArrayList<CommentsInfo>()
            items.add(comments[0])
            items.add(comments[1])
            setData(items)
        }else{
            setData(comments)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_mood_comment,parent,false)
        return ViewHolder(itemView)
    }


    class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView)
}
