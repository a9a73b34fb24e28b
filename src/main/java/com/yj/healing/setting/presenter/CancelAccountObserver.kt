/*
 * Calls the view's onAccountCancelled once the cancel chain emits. The value must be a Boolean,
 * but its content is ignored.
 */
package com.yj.healing.setting.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver

internal class CancelAccountObserver(private val presenter: CachePresenter, view: BaseView) : BaseObserver<Any>(view) {
    override fun onNext(t: Any) {
        onNext(t as Boolean)
    }

    fun onNext(success: Boolean) {
        presenter.view.onAccountCancelled()
    }
}
