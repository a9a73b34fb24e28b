package com.kotlin.base.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.kotlin.base.R
import com.kotlin.base.data.protocal.BaseResp
import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseFunc
import com.kotlin.base.rx.BaseFuncBoolean
import com.kotlin.base.rx.BaseObserver
import com.kotlin.base.utils.PhoneUtils
import com.kotlin.base.widgets.VerifyButton
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 在 IO 线程订阅、主线程观察，并绑定到 lifecycleProvider 的生命周期
 */
fun <T> Observable<T>.excute(observer: BaseObserver<T>, lifecycleProvider: LifecycleProvider<*>) {
    // Work runs on the IO scheduler and results arrive on the main thread; bindToLifecycle
    // disposes the stream when the lifecycle ends.
    subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle())
            .subscribe(observer)
}

/**
 * 结果的解析
 */
fun <T> Observable<BaseResp<T>>.convert(): Observable<T> {
    // Unwraps each BaseResp into its data through BaseFunc.
    return flatMap(BaseFunc<T>())
}

/**
 * 结果的解析
 */
fun <T> Observable<BaseResp<T>>.convertBoolean(): Observable<Boolean> {
    // Maps each BaseResp to a Boolean through BaseFuncBoolean, discarding the data.
    return flatMap(BaseFuncBoolean<T>())
}

/** ********************************** *
 *            View 的扩展方法         *
 * ************************************ */
fun View.setVisibleOrInVisible(visible: Boolean) {
    // INVISIBLE still takes up layout space.
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * GONE takes no layout space.
 */
fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * 设置点击监听，并返回 View 本身
 */
inline fun View.onClick(listener : View.OnClickListener) = apply {
    setOnClickListener(listener)
}

/** ********************************************************** *
 * 扩展方法遇见高阶函数，就可以不同写对应的接口设置点击事件了     *
 * 而且还可以传一个闭包函数进去，就可以点击之后直接处理事件操作！ *
 * ************************************************************ */
fun View.onClick(method : () -> Unit) = apply {
    // Wraps the lambda and returns this view, so calls can be chained.
    setOnClickListener(LambdaClickListener(method))
}

/**
 * EditText 内容变化时，用 method 返回的 Boolean 值设置按钮是否可用（isEnabled）
 */
fun Button.enable(et : EditText, method : () -> Boolean) {
    // Adds a new watcher on every call, so calling it twice on one EditText runs method twice per
    // change.
    et.addTextChangedListener(ButtonEnabledWatcher(this, method))
}

/**
 * TextView 上的字数输入统计提示
 */
fun TextView.length(context: Context, et : EditText, maxLength : Int) {
    et.addTextChangedListener(LengthCounterWatcher(this, context, maxLength))
}

/**
 * 根据当前文本在 stringRid 与 stringRid2 之间切换：
 * 当前为 stringRid 时，contentTextView.maxLines = Integer.MAX_VALUE，文本改为 stringRid2
 * 当前为 stringRid2 时，contentTextView.maxLines = maxLines，文本改为 stringRid
 * showDrawable 为 true 时同时切换右侧图标
 */
fun TextView.openContent(context : Context, contentTextView: TextView, maxLines : Int,
                           stringRid : Int, stringRid2 : Int, showDrawable : Boolean = false,
                           drawableResId : Int = -1, drawableResId1 : Int = -1) {
    // State is read from the shown text itself; text matching neither string leaves everything
    // unchanged.
    val value = this.text
    when {
        // 根据当前文本内容判断所处状态
        value == context.getString(stringRid) -> {
            // Integer.MAX_VALUE shows the whole content.
            contentTextView.maxLines = Integer.MAX_VALUE
            this.text = context.getString(stringRid2)
            // With showDrawable set, the default -1 ids must be replaced by real drawables.
            if(showDrawable) this.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId1, 0)

        }
        value == context.getString(stringRid2) -> {
            contentTextView.maxLines = maxLines
            this.text = context.getString(stringRid)
            if(showDrawable) this.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId, 0)
        }
    }
}

/**
 *  在主线程中执行 Runnable 的时候，也自动传递一个（闭包）函数给MainThreadRunnable
 */
fun <T> T.postToMain(block: (T) -> Unit) {
    // Posting always queues the block, so it runs later even when called from the main thread.
    var mainThreadHandler = Handler(Looper.getMainLooper())
    mainThreadHandler.post(MainThreadRunnable<T>(this, block))
}

fun VerifyButton.isReset(et : EditText) {
    et.addTextChangedListener(VerifyButtonWatcher(this))
}

/**
 * 当点击获取验证码的时候要检查手机号码的规范
 */
fun BaseView.isPhoneCorrectWhenGetVerificationCode(phone : String) : Boolean {
    when {
        // An empty number gets its own message before format validation.
        phone.isEmpty() -> {
            showMessage(R.string.login_phone_empty_hint)
            return false
        }
        !PhoneUtils.isValidPhone(phone) -> {
            showMessage(R.string.login_correct_phone_hint)
            return false
        }
        else -> return true
    }
}

/**
 * 当点击登录的时候要检查手机号码 和 验证码的规范
 */
fun BaseView.isParamCorrectWhenLogin(phone : String, code : String) : Boolean {
    when {
        // The empty check comes first, so one message covers a missing phone or a missing code.
        phone.isEmpty() || code.isEmpty() -> {
            showMessage(R.string.login_phone_or_code_empty_hint)
            return false
        }
        !PhoneUtils.isValidPhone(phone) -> {
            showMessage(R.string.login_correct_phone_hint)
            return false
        }
        else -> return true
    }
}
