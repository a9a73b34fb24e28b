/*
 * Passes every scroll change, after ScrollView's own handling, to one optional listener; setting
 * another listener replaces it.
 */
package com.yj.healing.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * 可设置滚动监听的 ScrollView
 */
class StickyScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {

    private var scrollListener: OnScrollChangedListener? = null

    fun setOnScrollListener(listener: OnScrollChangedListener) {
        scrollListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onScrollChanged(l, t, oldl, oldt)
    }

    interface OnScrollChangedListener {
        /**
         * l and t are the new horizontal and vertical scroll offsets, and oldl and oldt the
         * previous ones.
         */
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }
}
