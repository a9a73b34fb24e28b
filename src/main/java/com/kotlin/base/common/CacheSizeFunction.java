/*
 * RxJava mapping step that ignores its input, reads the formatted cache size, clears the disk
 * caches and returns the size measured before clearing.
 */
package com.kotlin.base.common;

import android.content.Context;

import io.reactivex.functions.Function;

/**
 * 获取缓存大小 并清除
 */
final class CacheSizeFunction implements Function<Boolean, String> {

    final Context context;

    CacheSizeFunction(Context context) {
        this.context = context;
    }

    @Override
    public String apply(Boolean bool) throws Exception {
        String size = CacheManager.getCacheSize(context);
        CacheManager.clearAllCache(context);
        return size;
    }
}
