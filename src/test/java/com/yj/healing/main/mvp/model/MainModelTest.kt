/*
 * Calls MainModel, and SettingModel for feedback, directly against TestBackend, reading each reply
 * synchronously with blockingFirst. TestBackend.loginAndStore supplies a logged-in user where a
 * call needs one. errorCode turns a failed call into the BaseException code it carried. The
 * package versionName is set before each test so the version reply can be compared with it.
 */
package com.yj.healing.main.mvp.model

import com.kotlin.base.common.AppConfig
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.rx.BaseException
import com.yj.healing.TestBackend
import com.yj.healing.mood.mvp.model.bean.ComplaintReq
import com.yj.healing.setting.mvp.model.SettingModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MainModelTest {

    private val model = MainModel()

    @Before
    fun setUp() {
        TestBackend.start()
        // The manifest has no versionName; the app sends AppConfig's release version.
        shadowOf(BaseApplication.context.packageManager)
            .getInternalMutablePackageInfo(BaseApplication.context.packageName).versionName = "1.3.2"
    }

    @After
    fun tearDown() = TestBackend.stop()

    /**
     * Returns an empty string on success. blockingFirst may throw the BaseException itself or wrap
     * it as the cause, so both are checked, and any other exception fails the cast.
     */
    private fun errorCode(call: () -> Unit): String =
        try { call(); "" } catch (e: RuntimeException) { (e as? BaseException ?: e.cause as BaseException).code }

    @Test
    fun versionAndCounts_mapTheReplies() {
        val version = model.getAppNewestVersion().blockingFirst()
        assertEquals("1.3.2", version.vAppVersion)
        // The download URL ends in a file name built from the version.
        assertTrue(version.vDownloadUrl.endsWith("healing-1.3.2.apk"))
        TestBackend.loginAndStore("13800000001")
        assertEquals(0, model.getPushMessageCount("2").blockingFirst())
        assertTrue(model.pushUICount("mood_list", "情绪广场").blockingFirst())
        assertTrue(model.pushMeditationCount("1011", "1").blockingFirst())
    }

    @Test
    fun userStatus_turnsMutedAfterComplaintsAndUnknownUserIsLoggedOut() {
        val accused = TestBackend.loginAndStore("13800000009")
        // A user with no complaints gets a true status.
        assertTrue(model.getUserStatus(0, accused.openId).blockingFirst())
        // Three different reporters each file a complaint against the same user, after which the
        // status call fails with 20018.
        for (phone in listOf("13800000002", "13800000003", "13800000004")) {
            val reporter = TestBackend.loginAndStore(phone)
            assertTrue(model.addComplaint(ComplaintReq(reporter.userId, "2", "spam", accused.userId, "0", "1.3.2")).blockingFirst())
        }
        assertEquals("20018", errorCode { model.getUserStatus(0, accused.openId).blockingFirst() })
        // An open id with no account fails with AppConfig.loginErrorCode.
        assertEquals(AppConfig.loginErrorCode, errorCode { model.getUserStatus(0, "nobody").blockingFirst() })
    }

    @Test
    fun deleteUserData_removesOwnRecord() {
        TestBackend.loginAndStore("13800000005")
        val settings = SettingModel()
        assertTrue(settings.addFeedback("反馈").blockingFirst())
        val feedback = settings.getFeedbackInfos().blockingFirst().single()
        // The feedback's own fiId is passed along with the type argument 4. Afterwards the
        // feedback list is empty.
        assertTrue(model.deleteUserData("4", feedback.fiId).blockingFirst())
        assertEquals(0, settings.getFeedbackInfos().blockingFirst().size)
    }
}
