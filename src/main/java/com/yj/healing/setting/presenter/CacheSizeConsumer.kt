/*
 * Pushes each size string from the cache stream to the cache view.
 */
package com.yj.healing.setting.presenter

import io.reactivex.functions.Consumer

internal class CacheSizeConsumer(private val presenter: CachePresenter) : Consumer<String> {
    override fun accept(t: String) {
        presenter.view.showCacheSize(t)
    }
}
