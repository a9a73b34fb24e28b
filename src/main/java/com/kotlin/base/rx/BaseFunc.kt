/*
 * Unwraps a BaseResp into an Observable for use in flatMap: the data on success, a BaseException
 * otherwise.
 */
package com.kotlin.base.rx

import com.kotlin.base.common.AppConfig
import com.kotlin.base.data.protocal.BaseResp
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 通用数据类型转换：成功时发出 data（data 为空则只结束），失败时发出 BaseException
 */
class BaseFunc<T> : Function<BaseResp<T>, Observable<T>> {
    override fun apply(t: BaseResp<T>): Observable<T> {
        // For example, status "30002" yields BaseException("30002", message) even when data is
        // present.
        if (t.status != AppConfig.successCode) {
            return Observable.error(BaseException(t.status, t.message))
        }
        // A success with null data completes without calling onNext.
        val data = t.data ?: return Observable.empty()
        return Observable.just(data)
    }
}
