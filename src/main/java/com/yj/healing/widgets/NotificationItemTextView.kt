/*
 * Builds a settings row with a text label, an optional leading dot and a SwitchButton. The init
 * block reads the text and the dot flag from the NotificationItemText styleable. initViews then
 * inflates the layout, applies both values, and passes switch touches to a
 * NotificationTouchListener built with this view. Callers set the switch state with setChecked and
 * register a SwitchTouchDownListener in the public listener field.
 */
package com.yj.healing.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.kotlin.base.utils.DensityUtils
import com.kyleduo.switchbutton.SwitchButton
import com.yj.healing.R

/**
 *	推送信息及效果设置item
 *	显示推送文案，打开、关闭（switchButton）
 ** <p>
 * Class: NotificationItemTextView
 *
 */
class NotificationItemTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var text: CharSequence? = null
    private var showIcon: Boolean = true
    var listener : SwitchTouchDownListener? = null

    init {
        val mTypedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.NotificationItemText)
        // Indexes 0 and 1 are the attributes' positions in the NotificationItemText styleable;
        // missing text gives null and a missing flag falls back to true.
        text = mTypedArray.getText(0)
        showIcon = mTypedArray.getBoolean(1, true)
        initViews()
        // initViews only reads the text and showIcon fields copied above, so recycling the
        // TypedArray afterwards leaves nothing depending on it.
        mTypedArray.recycle()
    }

    private fun initViews() {
        View.inflate(context, R.layout.layout_notification_item_textview, this)
        val tvContent = findViewById<TextView>(R.id.layout_notification_item_tv_content).apply {
            this.text = this@NotificationItemTextView.text
        }

        //是否显示小点
        if (showIcon) {
            val icon = context.getDrawable(R.drawable.sp_black_circle2)
            findViewById<TextView>(R.id.layout_notification_item_tv_content).setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null)
            tvContent.compoundDrawablePadding = DensityUtils.dip2px(context, 4f)
        }
        findViewById<SwitchButton>(R.id.layout_notification_item_switch).setOnTouchListener(
            NotificationTouchListener(this)
        )
    }

    /**
     * 设置开关是否打开
     */
    fun setChecked(isChecked :Boolean) {
        findViewById<SwitchButton>(R.id.layout_notification_item_switch).isChecked = isChecked
    }

    /**
     * 开关被触动时触发的事件
     */
    fun setOnSwitchTouchDownListener(listener :SwitchTouchDownListener) {
        this.listener = listener
    }

    fun interface SwitchTouchDownListener {
        fun onSwitchTouchDown()
    }
}
