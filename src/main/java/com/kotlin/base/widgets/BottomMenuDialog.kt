package com.kotlin.base.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.kotlin.base.R

/**
 * 底部菜单对话框：显示 layoutRes，clickIds 中的每个控件点击后先回调监听，再关闭对话框
 */
class BottomMenuDialog(context: Context?, private val layoutRes: Int, private val clickIds: IntArray)
    : Dialog(context!!, R.style.Widgets_BottomMenuDialog) {

    private var onMenuClick: ((View) -> Unit)? = null

    fun setMenuClickListener(listener: MenuClickListener) {
        onMenuClick = { listener.onMenuClick(this, it) }
    }

    fun setMenuClickListener(listener: View.OnClickListener) {
        onMenuClick = { listener.onClick(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutRes)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        for (id in clickIds) {
            findViewById<View>(id)!!.setOnClickListener {
                onMenuClick?.invoke(it)
                dismiss()
            }
        }
    }

    interface MenuClickListener {
        fun onMenuClick(dialog: BottomMenuDialog, view: View)
    }
}
