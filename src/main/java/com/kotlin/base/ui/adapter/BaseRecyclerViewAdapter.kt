/*
 * Base RecyclerView adapter that holds a mutable item list and two optional click listeners.
 * onBindViewHolder attaches a PositionClickListener to each row, which reports whole-row clicks to
 * itemClickListener. itemChildClickListener is reached only when a subclass calls
 * dispatchItemChildClick or one of its aliases. The many getters and setters are aliases over
 * dataList and context. The JvmName annotations keep the property getters from clashing with the
 * explicit get functions on the JVM.
 */
package com.kotlin.base.ui.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView.Adapter基类
 */
abstract class BaseRecyclerViewAdapter<T, VH : RecyclerView.ViewHolder>(mContext: Context) : RecyclerView.Adapter<VH>() {

    @get:JvmName("dataListProperty")
    var dataList: MutableList<T> = ArrayList()

    val list: MutableList<T> get() = dataList

    val items: MutableList<T>
        get() = dataList

    val mItems: MutableList<T>
        get() = dataList

    @get:JvmName("contextProperty")
    var context = mContext

    val mContext: Context
        get() = context

    fun getContext(): Context = context

    fun getAdapterContext(): Context = context

    fun getDataList(): MutableList<T> = dataList

    fun getData(): MutableList<T> = dataList

    var itemClickListener: OnItemClickListener<T>? = null

    var itemChildClickListener: OnItemChildClickListener<T>? = null

    fun interface OnItemClickListener<in T> {
        fun onItemClick(item: T, position: Int)
    }

    fun interface OnItemChildClickListener<in T> {
        fun onItemChildClick(view: View, item: T, position: Int)
    }

    /**
     * Item click listener that only needs the position.
     */
    abstract class OnItemClickListenerAdapter : OnItemClickListener<Any?> {
        override fun onItemClick(item: Any?, position: Int) = onItemClick(position)

        abstract fun onItemClick(position: Int)
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * A subclass that overrides this must call super, or its rows lose the item click. The
     * listener keeps the position it had when the row was bound.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.itemView.setOnClickListener(PositionClickListener(this, position))
    }

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        this.itemClickListener = listener
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener<T>) {
        this.itemChildClickListener = listener
    }

    /**
     * A listener that also gets the clicked view receives the child view clicks.
     */
    fun setOnItemClickListener(listener: OnItemChildClickListener<T>) = setOnItemChildClickListener(listener)

    /**
     * Stores into the child-click slot, not itemClickListener, and reorders the arguments so the
     * lambda receives view, position, item.
     */
    fun setOnItemClickListener(listener: (view: View, position: Int, item: T) -> Unit) {
        this.itemChildClickListener = OnItemChildClickListener { view, item, position -> listener(view, position, item) }
    }

    fun dispatchItemChildClick(view: View, data: T, position: Int) {
        itemChildClickListener?.onItemChildClick(view, data, position)
    }

    fun onItemViewClick(view: View, data: T, position: Int) = dispatchItemChildClick(view, data, position)

    fun onItemChildClick(view: View, data: T, position: Int) = dispatchItemChildClick(view, data, position)

    fun onItemClick(view: View, data: T, position: Int) = dispatchItemChildClick(view, data, position)

    fun dispatchItemClick(view: View, data: T, position: Int) = dispatchItemChildClick(view, data, position)

    fun performItemClick(view: View, data: T, position: Int) = dispatchItemChildClick(view, data, position)

    open fun setData(sources: MutableList<T>) {
        // Keeps the caller's list itself as dataList, so later changes to that list, and addData
        // calls, affect both. setList and updateData pass a copy instead.
        dataList = sources
        notifyDataSetChanged()
    }

    fun setList(sources: List<T>) = setData(sources.toMutableList())

    /** Replaces the items without going through setData, which subclasses override to call this. */
    fun resetData(sources: List<T>) {
        dataList = sources.toMutableList()
        notifyDataSetChanged()
    }

    fun updateData(sources: List<T>) = setData(sources.toMutableList())

    /**
     * Appends to the current items.
     */
    fun addData(sources: List<T>) {
        // Example: with 3 items, adding 2 makes getItemCount return 5, and notifyDataSetChanged
        // then redraws the whole list.
        dataList.addAll(sources)
        notifyDataSetChanged()
    }

    fun addAll(sources: List<T>) = addData(sources)
}
