/*
 * Reads privacy.txt from assets on each subscription, emits it as a single string and completes.
 */
package com.yj.healing.setting.presenter

import android.content.Context
import com.kotlin.base.utils.AssetUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class PrivacyTextSource(private val context: Context) : ObservableOnSubscribe<String> {
    override fun subscribe(it: ObservableEmitter<String>) {
        // If reading throws, Observable.create routes the exception to onError instead of
        // emitting.
        it.onNext(AssetUtils.readText(context, "privacy.txt"))
        it.onComplete()
    }
}
