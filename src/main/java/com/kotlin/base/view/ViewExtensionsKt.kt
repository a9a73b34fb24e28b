/*
 * Gathers extension helpers for RxJava streams, views, text input and login form checks. The Rx
 * helpers subscribe on the IO scheduler, deliver on the main thread and unwrap BaseResp through
 * BaseFunc or BaseFuncBoolean. The view helpers set visibility, attach click listeners that return
 * the view for chaining, and hook the watcher classes onto an EditText. The BaseView checks show a
 * message and return false at the first failed rule. Many extensions have a top-level twin whose
 * JVM name ends in "Of", so Java callers can pass the receiver as the first argument.
 */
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
import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 在 IO 线程订阅、主线程观察，并绑定到 lifecycleProvider 的生命周期
 */
fun <T> Observable<T>.subscribeWithLifecycle(observer: BaseObserver<in T>, lifecycleProvider: LifecycleProvider<*>) {
    // Order matters: subscribeOn puts upstream work on IO, and observeOn moves events to the main
    // thread. bindToLifecycle then ends the stream at the provider's matching end event, so the
    // observer is not called after the owner is torn down.
    subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle())
            .subscribe(observer)
}

/**
 * The extension above already compiles to a static method with this same parameter list, so this
 * twin needs a different JVM name to avoid a signature clash; the other "Of" twins follow the same
 * rule.
 */
@JvmName("subscribeWithLifecycleOf")
fun <T> subscribeWithLifecycle(observable: Observable<T>, observer: BaseObserver<in T>, lifecycleProvider: LifecycleProvider<*>) =
        observable.subscribeWithLifecycle(observer, lifecycleProvider)

/**
 * 结果的解析
 */
fun <T> Observable<BaseResp<T>>.convertResult(): Observable<T> {
    // flatMap makes BaseFunc return an Observable for each BaseResp, and that Observable's
    // emissions replace the response in the stream.
    return flatMap(BaseFunc<T>())
}

@JvmName("convertResultOf")
fun <T> convertResult(observable: Observable<BaseResp<T>>): Observable<T> = observable.convertResult()

/**
 * 结果的解析
 */
fun <T> Observable<BaseResp<T>>.convertBoolean(): Observable<Boolean> {
    return flatMap(BaseFuncBoolean<T>())
}

@JvmName("convertBooleanOf")
fun <T> convertBoolean(observable: Observable<BaseResp<T>>): Observable<Boolean> = observable.convertBoolean()

/** ********************************** *
 *            View 的扩展方法         *
 * ************************************ */
fun View.setVisibleOrInvisible(visible: Boolean) {
    // INVISIBLE keeps the view's layout space, whereas setVisibleOrGone uses GONE and frees it.
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

@JvmName("setVisibleOrInvisibleOf")
fun setVisibleOrInvisible(view: View, visible: Boolean) = view.setVisibleOrInvisible(visible)

fun View.visibleOrInvisible(visible: Boolean) = setVisibleOrInvisible(visible)

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setVisibleOrGoneOf")
fun setVisibleOrGone(view: View, visible: Boolean) = view.setVisibleOrGone(visible)

fun View.visibleOrGone(visible: Boolean) = setVisibleOrGone(visible)

/**
 * 设置点击监听，并返回 View 本身
 */
inline fun View.bindClick(listener : View.OnClickListener) = apply {
    // apply returns this view, so calls can chain, for example
    // view.bindClick(listener).setVisibleOrGone(true).
    setOnClickListener(listener)
}

/** ********************************************************** *
 * 扩展方法遇见高阶函数，就可以不同写对应的接口设置点击事件了     *
 * 而且还可以传一个闭包函数进去，就可以点击之后直接处理事件操作！ *
 * ************************************************************ */
fun View.bindClickAction(method : () -> Unit) = apply {
    // setOnClickListener keeps only one listener, so this replaces any listener already set on the
    // view.
    setOnClickListener(LambdaClickListener(method))
}

@JvmName("bindClickActionOf")
fun bindClickAction(view: View, method : () -> Unit) = view.bindClickAction(method)

/**
 * This lambda overload and bindClickOf both delegate to bindClickAction.
 */
fun View.bindClick(method : () -> Unit) = bindClickAction(method)

@JvmName("bindClickOf")
fun bindClick(view: View, method : () -> Unit) = view.bindClickAction(method)

/**
 * EditText 内容变化时，用 method 返回的 Boolean 值设置按钮是否可用（isEnabled）
 */
fun Button.enableWhen(et : EditText, method : () -> Boolean) {
    // Each call adds another watcher, and the button keeps its current enabled state until the
    // first text change.
    et.addTextChangedListener(ButtonEnabledWatcher(this, method))
}

/**
 * TextView 上的字数输入统计提示
 */
fun TextView.bindLengthCounter(context: Context, et : EditText, maxLength : Int) {
    // The counter text stays unset until et is first edited.
    et.addTextChangedListener(LengthCounterWatcher(this, context, maxLength))
}

/**
 * 根据当前文本在 showMoreTextId 与 showLessTextId 之间切换：
 * 当前为 showMoreTextId 时，contentTextView.maxLines = Integer.MAX_VALUE，文本改为 showLessTextId
 * 当前为 showLessTextId 时，contentTextView.maxLines = maxLine，文本改为 showMoreTextId
 * showDrawable 为 true 时同时切换右侧图标
 */
fun TextView.toggleContent(context : Context, contentTextView: TextView, maxLine : Int,
                           showMoreTextId : Int, showLessTextId : Int, showDrawable : Boolean = false,
                           drawableResId : Int = -1, drawableResId1 : Int = -1) {
    // The branch is chosen by comparing the label's own text with the two string resources; text
    // matching neither, such as an unset label, changes nothing.
    val value = this.text
    when {
        // 根据当前文本内容判断所处状态
        value == context.getString(showMoreTextId) -> {
            contentTextView.maxLines = Integer.MAX_VALUE
            this.text = context.getString(showLessTextId)
            // drawableResId1 goes with the "show less" label and drawableResId with "show more";
            // passing 0 clears the left, top and bottom slots.
            if(showDrawable) this.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId1, 0)

        }
        value == context.getString(showLessTextId) -> {
            contentTextView.maxLines = maxLine
            this.text = context.getString(showMoreTextId)
            if(showDrawable) this.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId, 0)
        }
    }
}

@JvmName("toggleContentOf")
fun toggleContent(textView: TextView, context : Context, contentTextView: TextView, maxLine : Int,
                  showMoreTextId : Int, showLessTextId : Int, showDrawable : Boolean = false,
                  drawableResId : Int = -1, drawableResId1 : Int = -1) =
        textView.toggleContent(context, contentTextView, maxLine, showMoreTextId, showLessTextId,
                showDrawable, drawableResId, drawableResId1)

/**
 *  在主线程中执行 Runnable 的时候，也自动传递一个（闭包）函数给MainThreadRunnable
 */
fun <T> T.postToMain(block: (T) -> Unit) {
    // A new main-looper Handler is made on each call, and post queues the runnable, so block runs
    // later on the main thread even when called from it.
    var mainThreadHandler = Handler(Looper.getMainLooper())
    mainThreadHandler.post(MainThreadRunnable<T>(this, block))
}

@JvmName("postToMainOf")
fun <T> postToMain(value: T, block: (T) -> Unit) = value.postToMain(block)

fun VerifyButton.bindResetOnChange(et : EditText) {
    // Any change to et, including setText from code, resets the button.
    et.addTextChangedListener(VerifyButtonWatcher(this))
}

/**
 * 当点击获取验证码的时候要检查手机号码的规范
 */
fun BaseView.isPhoneCorrectWhenGetVerificationCode(phone : String) : Boolean {
    // Checks run in order: an empty phone shows login_phone_empty_hint and never reaches
    // isValidPhone, while a non-empty phone that isValidPhone rejects shows
    // login_correct_phone_hint.
    when {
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
        // One combined hint covers an empty phone or code before the phone format is checked; the
        // code is only checked for being non-empty.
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

@JvmName("isPhoneCorrectWhenGetVerificationCodeOf")
fun isPhoneCorrectWhenGetVerificationCode(view: BaseView, phone : String) : Boolean =
        view.isPhoneCorrectWhenGetVerificationCode(phone)

@JvmName("isParamCorrectWhenLoginOf")
fun isParamCorrectWhenLogin(view: BaseView, phone : String, code : String) : Boolean =
        view.isParamCorrectWhenLogin(phone, code)
