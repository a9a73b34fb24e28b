/*
 * Watches the window's visible frame on every global layout and tells a listener when the soft
 * keyboard appears or goes away.
 */
package com.yj.healing.widgets

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * 监听软键盘的弹出与收起：窗口可见区域比根布局矮出四分之一以上即视为弹出
 */
object KeyboardHelper {

    fun observe(activity: Activity, listener: KeyboardStateListener) {
        val root = activity.window.decorView
        root.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(root, listener))
    }

    private class KeyboardLayoutListener(private val root: View, private val listener: KeyboardStateListener) :
        ViewTreeObserver.OnGlobalLayoutListener {
        private var expanded = false

        override fun onGlobalLayout() {
            val rect = Rect()
            root.getWindowVisibleDisplayFrame(rect)
            // delta: 被软键盘遮住的高度
            val delta = root.height - rect.bottom
            // For example, a 2000-pixel root whose visible frame ends at 1200 gives a delta of
            // 800, which is above 500, so the keyboard counts as shown.
            val isExpanded = delta > root.height / 4
            // Only changes are reported; expanded starts false, so a first layout with no keyboard
            // reports nothing.
            if (isExpanded == expanded) return
            expanded = isExpanded
            if (isExpanded) listener.onInputExpanded(delta) else listener.onInputCollapsed(delta)
        }
    }

    interface KeyboardStateListener {
        fun onInputCollapsed(delta: Int)

        fun onInputExpanded(delta: Int)
    }
}
