/*
 * Click listener that does nothing when a view is clicked.
 */
package com.yj.healing.meditation.ui.fragment

import android.view.View

/**
 * 无操作点击监听器
 */
internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {}
}
