/*
 * Reports, after layout, whether the text is cut short and where its visible part ends. Any text
 * change, reset or new listener sets a pending flag and requests layout. onLayout then posts
 * notifyEllipsis, which reads the finished Layout and calls the single stored listener. The
 * notifying flag keeps text set inside that callback from starting another round.
 */
package com.yj.healing.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 超过 maxLines 时折叠的文字：设置文字、reset/checkEllipsis 之后，在下一次布局时告知监听是否被折叠，
 * 以及可见文字的结尾位置；setText(text, expand) 展开或收起全文
 */
class EllipsisTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /** 布局中设置的行数，收起时恢复 */
    private val collapsedLines = maxLines
    private var expand = false
    private var ellipsized = false
    /** 下一次布局后需要检查并告知监听 */
    private var checkPending = false
    /** 正在回调监听，此时改动文字不再触发检查 */
    private var notifying = false
    private var listener: ((Boolean, Int) -> Unit)? = null

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        if (!notifying) checkEllipsis()
    }

    /** 设置文字，expand 为 true 时显示全文，否则收起到原有行数 */
    fun setText(text: CharSequence?, expand: Boolean) {
        this.expand = expand
        // maxLines is set before the text, so the check that setText schedules measures against
        // the new limit.
        maxLines = if (expand) Int.MAX_VALUE else collapsedLines
        setText(text)
    }

    fun isExpand() = expand

    /** 收起到原有行数并重新检查（列表条目复用时） */
    fun reset() {
        expand = false
        maxLines = collapsedLines
        checkEllipsis()
    }

    fun resetEllipsis() = reset()

    fun checkEllipsis() {
        checkPending = true
        requestLayout()
    }

    fun setOnEllipsisListener(listener: EllipsisStateListener) {
        setListener { isEllipsis, _ -> listener.onEllipsisStateChanged(isEllipsis) }
    }

    fun setOnEllipsisListener(listener: EllipsisListener) {
        setListener { isEllipsis, end -> listener.onEllipsisStateChanged(isEllipsis, end) }
    }

    fun setOnEllipsisListener(listener: OnEllipsisListener) {
        setListener { isEllipsis, _ -> listener.onEllipsis(isEllipsis) }
    }

    /** 点击被折叠或已展开的文字时回调 */
    fun setOnEllipsisListener(listener: OnEllipsisClickListener) {
        // While expanded, maxLines is Int.MAX_VALUE and the check reports the text as not cut,
        // which is why expand is tested as well.
        setOnClickListener { if (expand || ellipsized) listener.onEllipsisClick() }
        checkEllipsis()
    }

    private fun setListener(listener: (Boolean, Int) -> Unit) {
        // Each of the three state-listener overloads replaces the one before, then checks again so
        // the new listener hears the current state.
        this.listener = listener
        checkEllipsis()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (checkPending && layout != null) {
            checkPending = false
            // post defers the callback until after this layout pass, so a listener that changes
            // text or size does so outside layout.
            post { notifyEllipsis() }
        }
    }

    private fun notifyEllipsis() {
        val textLayout = layout ?: return
        val lines = minOf(maxLines, textLayout.lineCount)
        val end = if (lines > 0) textLayout.getLineEnd(lines - 1) - textLayout.getEllipsisCount(lines - 1) else 0
        ellipsized = lines > 0 && (textLayout.lineCount > maxLines || textLayout.getEllipsisCount(lines - 1) > 0)
        notifying = true
        listener?.invoke(ellipsized, end)
        notifying = false
    }

    interface EllipsisStateListener {
        fun onEllipsisStateChanged(isEllipsis: Boolean)
    }

    interface EllipsisListener {
        /** end：可见文字的结尾位置 */
        fun onEllipsisStateChanged(isEllipsis: Boolean, end: Int)
    }

    interface OnEllipsisListener {
        fun onEllipsis(isEllipsis: Boolean)
    }

    interface OnEllipsisClickListener {
        fun onEllipsisClick()
    }
}
