package com.kotlin.base.widgets

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.kotlin.base.R

/**
 * 获取短信验证码按钮：startCountdown 通知监听发送验证码，并在倒计时内禁用自身；reset 停止倒计时并恢复原文字
 */
class VerifyButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                             defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle)
    : AppCompatButton(context, attrs, defStyleAttr) {

    private val defaultText: CharSequence = if (text.isNullOrEmpty()) context.getString(R.string.widgets_verify_get_code) else text
    private var listener: OnVerifyClickListener? = null
    private var timer: CountDownTimer? = null

    init {
        text = defaultText
    }

    fun setOnVerifyBtnClick(listener: OnVerifyClickListener) {
        this.listener = listener
    }

    fun startCountdown() {
        listener?.onVerifyClick()
        isEnabled = false
        timer?.cancel()
        timer = object : CountDownTimer(COUNTDOWN_MILLIS, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounded up, so the first tick shows 60 and the last one 1.
                text = context.getString(R.string.widgets_verify_countdown, (millisUntilFinished + 999) / 1000)
            }

            override fun onFinish() {
                reset()
            }
        }.start()
    }

    fun reset() {
        timer?.cancel()
        timer = null
        isEnabled = true
        text = defaultText
    }

    override fun onDetachedFromWindow() {
        reset()
        super.onDetachedFromWindow()
    }

    fun interface OnVerifyClickListener {
        fun onVerifyClick()
    }

    companion object {
        private const val COUNTDOWN_MILLIS = 60_000L
    }
}
