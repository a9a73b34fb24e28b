package com.kotlin.base.widgets.swipeback

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 软键盘的显示与隐藏
 */
object KeyboardUtils {

    @JvmStatic
    fun showKeyboard(activity: Activity, editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * enabled 时，按下的位置不在 editText 内就收起软键盘
     */
    @JvmStatic
    fun hideKeyboardOnTouch(enabled: Boolean, editText: EditText, ev: MotionEvent?, activity: Activity) {
        if (!enabled || ev == null || ev.action != MotionEvent.ACTION_DOWN) {
            return
        }
        val rect = Rect()
        editText.getGlobalVisibleRect(rect)
        if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
            hideKeyboard(activity)
        }
    }
}
