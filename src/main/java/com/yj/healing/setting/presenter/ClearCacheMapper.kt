/*
 * Runs after the account cancellation emits. It clears all CacheManager caches, empties every
 * conversation held by the EMClient chat manager and deletes all stored IM user info, then emits
 * true.
 */
package com.yj.healing.setting.presenter

import android.content.Context
import com.hyphenate.chat.EMChatManager
import com.hyphenate.chat.EMClient
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.common.CacheManager
import com.yj.healing.db.AppDatabase
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class ClearCacheMapper(private val context: Context) : Function<Boolean, Observable<Boolean>> {


    override fun apply(it: Boolean): Observable<Boolean> {
        // 直接清理缓存

        CacheManager.clearAllCache(context)

        val chatManager: EMChatManager = EMClient.getInstance().chatManager()
        val allConversations = chatManager.allConversations
        // A null conversation map is skipped rather than throwing.
        allConversations?.values?.forEach {
            it.clearAllMessages()
        }
        val db = AppDatabase.getInstance(BaseApplication.context)
        db?.imUserInfoDao()?.deleteAll()
        // The incoming Boolean is ignored; true is emitted whatever value arrived.
        return Observable.just(true)
    }
}
