/*
 * RxJava mapping step that clears Glide's memory cache on the calling thread and passes the
 * incoming string through unchanged.
 */
package com.kotlin.base.common;

import android.content.Context;

import com.bumptech.glide.Glide;

import io.reactivex.functions.Function;

final class ClearGlideDiskCacheFunction implements Function<String, String> {

    final Context context;

    ClearGlideDiskCacheFunction(Context context) {
        this.context = context;
    }

    @Override
    public String apply(String s) throws Exception {
        Glide.get(context).clearMemory();
        return s;
    }
}
