/*
 * Runs CacheManager.clearAllCache on an RxJava io thread and returns at once; callers are not told
 * when it finishes.
 */
package com.kotlin.base.utils

import android.content.Context
import com.kotlin.base.common.CacheManager
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * 清除缓存（CacheManager.clearAllCache，在 IO 线程执行）
 */
object CacheUtils {
    @JvmStatic
    fun clearCache(context: Context) {
        Completable.fromAction { CacheManager.clearAllCache(context) }
                .subscribeOn(Schedulers.io())
                .subscribe()
    }
}
