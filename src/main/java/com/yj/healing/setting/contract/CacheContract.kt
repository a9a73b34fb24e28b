/*
 * MVP contract for the cache screen. The presenter clears the cache or cancels the account, and
 * the view receives the new cache size or a cancellation callback.
 */
package com.yj.healing.setting.contract

import android.content.Context
import com.kotlin.base.mvp.view.BaseView

interface CacheContract {

    interface CacheView : BaseView {
        fun onAccountCancelled()
        fun showCacheSize(cacheSize: String)

    }

    interface CachePresenterContract {

        fun clearCache(context: Context)

        fun cancelAccount(context: Context)

    }
}
