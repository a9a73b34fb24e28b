/*
 * Holds a presenter's view, lifecycle provider and optional context. The many setters and attach
 * functions all write the same two lateinit fields. Reading view, mView, lifecycleProvider or
 * mLifecycleProvider before any of them has run throws UninitializedPropertyAccessException.
 */
package com.kotlin.base.mvp

import android.content.Context
import com.kotlin.base.mvp.view.BaseView
import com.trello.rxlifecycle3.LifecycleProvider

/**
 * MVP 中 Presenter 的基类：持有 View 与生命周期（请求随生命周期结束而取消）
 */
open class BasePresenter<V : BaseView> {

    /**
     * JvmName renames the generated setter so it does not clash on the JVM with the setView
     * function below; the same holds for lifecycleProvider.
     */
    @set:JvmName("assignView")
    lateinit var view: V

    @set:JvmName("assignLifecycleProvider")
    lateinit var lifecycleProvider: LifecycleProvider<*>

    var context: Context? = null

    var mView: V
        get() = view
        set(value) { view = value }

    var mLifecycleProvider: LifecycleProvider<*>
        get() = lifecycleProvider
        set(value) { lifecycleProvider = value }

    fun setView(view: V) { this.view = view }

    fun attachView(view: V) { this.view = view }

    fun setLifecycleProvider(provider: LifecycleProvider<*>) { lifecycleProvider = provider }

    fun attachLifecycle(provider: LifecycleProvider<*>) { lifecycleProvider = provider }

    fun attachLifecycleProvider(provider: LifecycleProvider<*>) { lifecycleProvider = provider }

    fun setLifecycleOwner(provider: LifecycleProvider<*>) { lifecycleProvider = provider }

    /**
     * 传入的 Activity / Fragment 本身就是 LifecycleProvider 时，一并作为请求的生命周期
     */
    fun attachContext(context: Context) {
        // A context that is not a LifecycleProvider keeps whatever provider was set earlier.
        this.context = context
        (context as? LifecycleProvider<*>)?.let { lifecycleProvider = it }
    }
}
