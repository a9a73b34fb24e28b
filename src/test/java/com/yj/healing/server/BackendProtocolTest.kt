/*
 * Checks the wire rules the screens depend on by sending real requests through the app's shared
 * Retrofit stack to the local backend that setUp starts and tearDown stops. Requests are built the
 * way the app builds them: a request bean is serialised with fastjson and wrapped in BaseReq. The
 * replies are then unwrapped by the same convertBoolean and convertResult helpers the screens use.
 * The tests cover three rules. Logging in again returns the same account, a failing status reaches
 * the subscriber as a BaseException carrying its code, and experiences page backwards by a
 * creation-time cursor.
 */
package com.yj.healing.server

import com.alibaba.fastjson.JSON
import com.kotlin.base.common.AppConfig
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.net.RetrofitFactory
import com.kotlin.base.rx.BaseException
import com.kotlin.base.view.convertBoolean
import com.kotlin.base.view.convertResult
import com.yj.healing.TestBackend
import com.yj.healing.helper.BaseReq
import com.yj.healing.meditation.api.MeditationApi
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentReq
import com.yj.healing.meditation.mvp.model.bean.PublishMeditationReq
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The protocol rules the screens rest on, through the app's own Retrofit stack (RetrofitFactory,
 * ParamEncryptInterceptor, BaseFunc) against the backend replacement. RetrofitFactory keeps the base URL it
 * was first built with, whose port TestBackend's server takes again.
 */
@RunWith(RobolectricTestRunner::class)
class BackendProtocolTest {

    @Before
    fun setUp() {
        // Set before the backend starts so the shared context is this test's Robolectric
        // application, since Robolectric builds a new application for each test.
        BaseApplication.context = RuntimeEnvironment.getApplication()
        TestBackend.start()
    }

    @After
    fun tearDown() = TestBackend.stop()

    /**
     * A fresh MeditationApi proxy from the one RetrofitFactory instance, so every call passes the
     * same interceptors and base URL as the app's own calls.
     */
    private fun meditationApi() = RetrofitFactory.instance.create(MeditationApi::class.java)

    /**
     * Publishes one experience for the given user; convertBoolean unwraps the reply envelope, and
     * a failing status comes out as an error, which errorStatusSurfacesAsBaseException relies on.
     */
    private fun publish(userId: String, content: String) = meditationApi()
        .publishMeditation(BaseReq(JSON.toJSONString(PublishMeditationReq("4011", userId, content, "1", "雨声", "", ""))))
        .convertBoolean()

    @Test
    fun encryptedRoundTripLogsInWithTheSmsCode() {
        val first = TestBackend.login("13800000001")
        assertEquals("13800000001", first.phone)
        // A second login with the same phone must return the same userId, so the backend looks
        // accounts up by phone rather than creating a duplicate.
        assertEquals(first.userId, TestBackend.login("13800000001").userId)
    }

    @Test
    fun errorStatusSurfacesAsBaseException() {
        // test().await() blocks until the Observable terminates, so assertError sees the final
        // error; it passes only if that error is a BaseException whose code equals
        // AppConfig.sensitiveWordCode.
        publish(TestBackend.login("13800000002").userId, "含有敏感词的心得").test().await()
            .assertError { it is BaseException && it.code == AppConfig.sensitiveWordCode }
    }

    @Test
    fun experiencesPageByCreateTimeCursor() {
        val userId = TestBackend.login("13800000003").userId
        // blockingFirst waits for each publish before the next starts, so the 20 posts are stored
        // in order 0 to 19 with non-decreasing createTime.
        repeat(20) { publish(userId, "心得 $it").blockingFirst() }
        // Each call asks for one page after the given cursor. The "15" argument matches the 15
        // items the first page returns.
        fun page(cursor: String) = meditationApi().getMeditationSentiments(BaseReq(JSON.toJSONString(
            MeditationSentimentReq("0", "4011", "15", cursor, userId, "", "")))).convertResult().blockingFirst()
        val first = page("0")
        // Trace: cursor "0" gives the newest 15 posts, 19 down to 5. The createTime of post 5 then
        // serves as the cursor, and the second page holds the remaining 4 down to 0.
        val second = page(first.last().createTime.toString())
        assertEquals((19 downTo 5).map { "心得 $it" }, first.map { it.msContent })
        assertEquals((4 downTo 0).map { "心得 $it" }, second.map { it.msContent })
        // A cursor past the oldest post yields an empty list, not an error, so callers detect the
        // end by emptiness.
        assertTrue(page(second.last().createTime.toString()).isEmpty())
    }
}
