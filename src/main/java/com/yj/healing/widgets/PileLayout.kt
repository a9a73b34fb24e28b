/*
 * Lines children up left to right, each shifted left by a fixed overlap onto the one before, and
 * sizes itself to that row and its tallest child.
 */
package com.yj.healing.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * 头像叠放布局：子 View 从左到右排成一行，相邻两个重叠一部分
 */
class PileLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /** 相邻两个子 View 重叠的宽度 */
    private val overlap = (8 * resources.displayMetrics.density).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        var width = 0
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // GONE children add no width and are skipped for the overlap as well.
            if (child.visibility == GONE) continue
            // The first visible child adds its full width and each later one its width minus
            // overlap: three 40 px avatars at density 2 (overlap 16) give 40 + 24 + 24 = 88.
            width += if (width == 0) child.measuredWidth else child.measuredWidth - overlap
            height = maxOf(height, child.measuredHeight)
        }
        setMeasuredDimension(resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = paddingLeft
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // Children are drawn in index order, so each later one covers the edge of the one
            // before.
            child.layout(left, paddingTop, left + child.measuredWidth, paddingTop + child.measuredHeight)
            left += child.measuredWidth - overlap
        }
    }
}
