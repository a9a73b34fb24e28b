/*
 * A NestedScrollView that passes the new vertical offset to one optional ScrollListener on every
 * scroll change. Setting a listener replaces the previous one, and with none set the view scrolls
 * without notifying anyone.
 */
package com.yj.healing.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 *	自定义Nest ScrollView 实现可监听滚动事件
 *
 * Class: ObservableNestScrollView
 *
 */
class ObservableNestScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : NestedScrollView(context, attrs, defStyleAttr) {

    private var listener : ScrollListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.onScrolled(t)
    }

    fun setOnScrollViewListener(listener : ScrollListener){
        this.listener = listener
    }

    interface ScrollListener{
        fun onScrolled(scrollY: Int)
    }
}
