/*
 * Loads the privacy text from app assets through an Observable built on PrivacyTextSource and
 * shows it via PrivacyTextObserver.
 */
package com.yj.healing.setting.presenter

import android.content.Context
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.setting.contract.PrivacyContract
import io.reactivex.Observable

class PrivacyPresenter : BasePresenter<PrivacyContract.PrivacyView>(), PrivacyContract.PrivacyPresenterContract {


    override fun loadPrivacy(context: Context) {
        view.hideLoading()
        // The asset is read only when subscribeWithLifecycle subscribes, not when the Observable
        // is created.
        val observable = Observable.create(PrivacyTextSource(context))
        observable.subscribeWithLifecycle(PrivacyTextObserver(this, view), lifecycleProvider)
    }
}
