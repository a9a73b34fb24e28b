package com.kotlin.base.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.kotlin.base.R

/**
 * 通用条目：左侧标题（属性 android:text），右侧内容文字或图片，最右侧箭头
 */
class ComItemTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.widget_com_item_text_view, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ComItemTextView)
        findViewById<TextView>(R.id.widget_com_item_tv_title)!!.text = typedArray.getText(R.styleable.ComItemTextView_android_text)
        typedArray.recycle()
    }

    fun setContentText(text: String) {
        findViewById<TextView>(R.id.widget_com_item_tv_content)!!.text = text
    }

    /**
     * 右侧显示圆形图片（如头像），替代内容文字的位置
     */
    fun loadImage(url: String, placeholderRes: Int, errorRes: Int) {
        val imageView = findViewById<ImageView>(R.id.widget_com_item_iv_image)!!
        imageView.visibility = View.VISIBLE
        Glide.with(context)
            .load(url)
            .apply(RequestOptions().placeholder(placeholderRes).error(errorRes).circleCrop())
            .into(imageView)
    }
}
