/*
 * Wraps the message-centre icon layout in a FrameLayout. The init block inflates the layout into
 * this view and binds the icon's click to MessageViewClickAction. The public setters swap the icon
 * image between black, gray and white variants and show or hide the red dot.
 */
package com.yj.healing.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.kotlin.base.view.bindClickAction
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R

/**
 *	消息中心icon封装
 *
 * Class: MessageView
 *
 */
class MessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        initViews()
    }

    private fun initViews() {
        // Inflating with this as root attaches the layout's children to the FrameLayout itself,
        // which is why the setters below can find the icon and red dot with this view's own
        // findViewById.
        View.inflate(context, R.layout.layout_message_view, this)
        val messageIcon = findViewById<ImageView>(R.id.layout_message_iv)
        messageIcon.bindClickAction(MessageViewClickAction(this@MessageView))
    }

    /**
     * icon显示成黑色
     */
    fun setIconBlack() {
        findViewById<ImageView>(R.id.layout_message_iv).setImageResource(R.mipmap.ic_message_black)
    }

    /**
     * icon显示成灰色
     */
    fun setIconGray() {
        findViewById<ImageView>(R.id.layout_message_iv).setImageResource(R.mipmap.ic_message_gray)
    }

    /**
     * icon显示成白色
     */
    fun setIconWhite() {
        findViewById<ImageView>(R.id.layout_message_iv).setImageResource(R.mipmap.ic_message_white)
    }

    /**
     * 是否显示红点
     */
    fun setRedPointVisible(isShow: Boolean) {
        val redPoint = findViewById<View>(R.id.layout_message_view_red_point)
        redPoint.setVisibleOrGone(isShow)
    }
}
