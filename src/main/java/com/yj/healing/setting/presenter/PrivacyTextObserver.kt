/*
 * Displays the privacy string emitted by PrivacyTextSource in the privacy view.
 */
package com.yj.healing.setting.presenter

import com.kotlin.base.rx.BaseObserver
import com.kotlin.base.mvp.view.BaseView

internal class PrivacyTextObserver(private val presenter: PrivacyPresenter, view: BaseView) : BaseObserver<String>(view) {
    override fun onNext(t: String) {
        presenter.view.showPrivacyText(t)
    }
}
