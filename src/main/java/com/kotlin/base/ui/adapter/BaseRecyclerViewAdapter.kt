package com.kotlin.base.ui.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView.Adapter基类
 */
abstract class BaseRecyclerViewAdapter<T, VH : RecyclerView.ViewHolder>(mContext: Context) : RecyclerView.Adapter<VH>() {

    /**
     * setData swaps in the caller's list rather than a copy, so later changes to that list show up
     * here.
     */
    var dataList: MutableList<T> = ArrayList()

    var context = mContext

    var itemClickListener: OnItemClickListener<T>? = null

    var itemChildClickListener: OnItemChildClickListener<T>? = null

    interface OnItemClickListener<in T> {
        fun onItemClick(item: T, position: Int)
    }

    interface OnItemChildClickListener<in T> {
        fun onItemChildClick(view: View, item: T, position: Int)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Subclasses that override this must call super to keep item clicks working. The position
        // is fixed when the item is bound.
        holder.itemView.setOnClickListener(PositionClickListener(this, position))
    }

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        this.itemClickListener = listener
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener<T>) {
        this.itemChildClickListener = listener
    }

    /**
     * Called by subclasses from child views. It does nothing when no listener is set.
     */
    fun dispatchItemChildClick(view: View, data: T, position: Int) {
        itemChildClickListener?.onItemChildClick(view, data, position)
    }

    fun setData(sources: MutableList<T>) {
        dataList = sources
        notifyDataSetChanged()
    }
}
