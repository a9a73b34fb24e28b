/*
 * Serves the cache view. clearCache subscribes CacheSizeConsumer to CacheManager's clear stream,
 * which pushes the resulting size string to the view. cancelAccount runs the server request on the
 * io scheduler, maps its result through ClearCacheMapper and ends in CancelAccountObserver.
 */
package com.yj.healing.setting.presenter

import android.content.Context
import com.kotlin.base.common.CacheManager
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.setting.contract.CacheContract
import com.yj.healing.setting.mvp.model.SettingModel
import io.reactivex.schedulers.Schedulers

class CachePresenter : BasePresenter<CacheContract.CacheView>(), CacheContract.CachePresenterContract {


    private var model: SettingModel = SettingModel()

    override fun clearCache(context: Context) {
        // This subscription has no lifecycle binding, unlike the one in cancelAccount.
        CacheManager.clearCache(context).subscribe(CacheSizeConsumer(this))
    }


    override fun cancelAccount(context: Context) {
        view.hideLoading()
        // cancel the account first, then wipe local caches, chat history and stored user info
        model.cancelAccount()
                .subscribeOn(Schedulers.io())
                .flatMap(ClearCacheMapper(context)).subscribeWithLifecycle(CancelAccountObserver(this, view), lifecycleProvider)

    }

}
