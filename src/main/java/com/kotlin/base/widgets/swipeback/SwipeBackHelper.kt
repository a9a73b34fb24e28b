package com.kotlin.base.widgets.swipeback

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.Window
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.WeakHashMap

/**
 * 右滑返回：在 Activity 的 Window 上拦截横向拖动，内容随手指右移，
 * 松手时超过阈值则关闭页面，否则回到原位。须在 super.onCreate 之前创建。
 */
class SwipeBackHelper(private val activity: Activity, private val listener: SwipeBackListener) : InvocationHandler {

    interface SwipeBackListener {
        fun canSwipeBack(): Boolean
        fun onSwipeBackStart()
        fun onSwipeBackScroll(slideOffset: Float)
        fun onSwipeBackEnd()
    }

    private val window: Window = activity.window
    private val callback: Window.Callback = window.callback
    private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop
    private val edgeSize = 20 * activity.resources.displayMetrics.density

    private var enabled = true
    private var weChatStyle = true
    private var shadowEnabled = true
    private var shadowResource = 0
    private var edgeOnly = true
    private var swipeFromAnywhere = false
    private var threshold = 0.3f
    private var recoverOnCancel = true

    private var tracking = false
    private var downX = 0f
    private var downY = 0f

    /** 正在拖动或正在执行松手后的动画 */
    var isSliding = false
        private set

    init {
        window.callback = Proxy.newProxyInstance(Window.Callback::class.java.classLoader,
                arrayOf(Window.Callback::class.java), this) as Window.Callback
        helpers[activity] = WeakReference(this)
    }

    fun setSwipeBackEnabled(enabled: Boolean) { this.enabled = enabled }

    /** 微信样式与阴影：只记录设置，滑动时不绘制 */
    fun setWeChatStyle(weChatStyle: Boolean) { this.weChatStyle = weChatStyle }

    fun setShadowEnabled(shadowEnabled: Boolean) { this.shadowEnabled = shadowEnabled }

    fun setShadowResource(resId: Int) { shadowResource = resId }

    /** 只从屏幕左边缘开始拖动 */
    fun setEdgeOnly(edgeOnly: Boolean) { this.edgeOnly = edgeOnly }

    /** 从任意位置开始拖动（优先于 edgeOnly） */
    fun setSwipeFromAnywhere(anywhere: Boolean) { swipeFromAnywhere = anywhere }

    /** 松手时滑过宽度的比例达到该值即关闭页面 */
    fun setSwipeThreshold(threshold: Float) { this.threshold = threshold }

    /** 拖动被系统取消（ACTION_CANCEL）时回到原位；否则按阈值处理 */
    fun setRecoverOnCancel(recover: Boolean) { recoverOnCancel = recover }

    /**
     * 开始滑动：收起软键盘
     */
    fun forward() {
        KeyboardUtils.hideKeyboard(activity)
    }

    /**
     * 返回上一页：关闭当前页面
     */
    fun backward() {
        activity.finish()
    }

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        if (method.name == "dispatchTouchEvent" && onTouch(args!![0] as MotionEvent)) {
            return true
        }
        return if (args == null) method.invoke(callback) else method.invoke(callback, *args)
    }

    private fun onTouch(ev: MotionEvent): Boolean {
        val content = window.decorView
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                tracking = enabled && !isSliding && listener.canSwipeBack() &&
                        (swipeFromAnywhere || !edgeOnly || downX <= edgeSize)
                return isSliding
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.rawX - downX
                if (tracking && !isSliding && dx > touchSlop && dx > Math.abs(ev.rawY - downY)) {
                    isSliding = true
                    listener.onSwipeBackStart()
                    val cancel = MotionEvent.obtain(ev)
                    cancel.action = MotionEvent.ACTION_CANCEL
                    callback.dispatchTouchEvent(cancel)
                    cancel.recycle()
                }
                if (isSliding && tracking) {
                    content.translationX = Math.max(0f, dx)
                    listener.onSwipeBackScroll(content.translationX / content.width.coerceAtLeast(1))
                    return true
                }
                return isSliding
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!tracking || !isSliding) {
                    tracking = false
                    return isSliding
                }
                tracking = false
                val offset = content.translationX / content.width.coerceAtLeast(1)
                val close = offset >= threshold && !(recoverOnCancel && ev.actionMasked == MotionEvent.ACTION_CANCEL)
                settle(content, close)
                return true
            }
        }
        return isSliding
    }

    private fun settle(content: View, close: Boolean) {
        content.animate().translationX(if (close) content.width.toFloat() else 0f)
                .setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        content.animate().setListener(null)
                        isSliding = false
                        listener.onSwipeBackEnd()
                        if (close) {
                            backward()
                            activity.overridePendingTransition(0, 0)
                        }
                    }
                })
                .start()
    }

    private fun recover() {
        tracking = false
        if (isSliding) {
            window.decorView.animate().cancel()
            window.decorView.translationX = 0f
            // A settle animation that cancel() ended has already ended the slide in its listener.
            if (isSliding) {
                isSliding = false
                listener.onSwipeBackEnd()
            }
        }
    }

    companion object {
        private val helpers = WeakHashMap<Activity, WeakReference<SwipeBackHelper>>()

        /**
         * 页面暂停时，未完成的滑动回到原位
         */
        @JvmStatic
        fun onPause(activity: Activity) {
            helpers[activity]?.get()?.recover()
        }
    }
}
