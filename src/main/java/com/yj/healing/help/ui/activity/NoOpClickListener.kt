/*
 * Click listener that ignores every click, shared as one instance.
 */
package com.yj.healing.help.ui.activity

import android.view.View

/**
 * 什么操作都不做的点击监听器
 */
object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
