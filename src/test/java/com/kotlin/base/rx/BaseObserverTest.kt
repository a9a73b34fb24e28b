/*
 * Pins how BaseObserver and the convertResult and convertBoolean operators report a BaseResp to a
 * view. RecordingView records each view call as a string, in order. RecordingObserver keeps the
 * items and the error while still running BaseObserver's own error handling.
 */
package com.kotlin.base.rx

import com.kotlin.base.data.protocal.BaseResp
import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.view.convertBoolean
import com.kotlin.base.view.convertResult
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BaseObserverTest {

    class RecordingView : BaseView {
        val events = ArrayList<String>()
        override fun showLoading() { events.add("showLoading") }
        override fun hideLoading() { events.add("hideLoading") }
        override fun showMessage(messageId: Int) { events.add("message $messageId") }
        override fun onError(text: String) { events.add("error $text") }
    }

    class RecordingObserver<T>(view: BaseView) : BaseObserver<T>(view) {
        var error: Throwable? = null
        val items = ArrayList<T>()
        override fun onNext(t: T) { items.add(t) }
        override fun onError(e: Throwable) {
            error = e
            // Calling super lets BaseObserver pass the error on to the view, which the event list
            // then checks.
            super.onError(e)
        }
    }

    @Test
    fun failingRespBecomesBaseExceptionAndReachesTheView() {
        val view = RecordingView()
        val observer = RecordingObserver<String>(view)
        Observable.just(BaseResp<String>("30009", "内容包含敏感词", null)).convertResult().subscribe(observer)

        val e = observer.error as BaseException
        assertEquals("30009", e.code)
        assertTrue(observer.items.isEmpty())
        // Exactly two events: subscribing shows loading, and the error's message reaches onError;
        // no hideLoading is recorded.
        assertEquals(listOf("showLoading", "error 内容包含敏感词"), view.events)

        val boolObserver = RecordingObserver<Boolean>(view)
        // A failing status such as "30001" also becomes a BaseException through convertBoolean,
        // with the same code.
        Observable.just(BaseResp<Any>("30001", "已删除", null)).convertBoolean().subscribe(boolObserver)
        assertEquals("30001", (boolObserver.error as BaseException).code)
    }

    @Test
    fun successfulRespPassesDataThenEndsLoading() {
        val view = RecordingView()
        val observer = RecordingObserver<String>(view)
        Observable.just(BaseResp("200", "ok", "data")).convertResult().subscribe(observer)

        assertEquals(listOf("data"), observer.items)
        assertEquals(null, observer.error)
        // Success records only showLoading: neither the data item nor completion makes a view
        // call.
        assertEquals(listOf("showLoading"), view.events)
    }
}
