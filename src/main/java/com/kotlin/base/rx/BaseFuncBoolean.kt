/*
 * Reduces a BaseResp to success or failure for use in flatMap, discarding its data.
 */
package com.kotlin.base.rx

import com.kotlin.base.common.AppConfig
import com.kotlin.base.data.protocal.BaseResp
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Boolean 类型转换：成功时发出 true，失败时发出 BaseException
 */
class BaseFuncBoolean<T> : Function<BaseResp<T>, Observable<Boolean>> {
    override fun apply(t: BaseResp<T>): Observable<Boolean> {
        if (t.status != AppConfig.successCode) {
            return Observable.error(BaseException(t.status, t.message))
        }
        // data is never read, so a success with null data still emits true.
        return Observable.just(true)
    }
}
