/*
 * Drives MainPresenter against TestBackend and checks which view callbacks it triggers. A
 * recording MainView turns each callback into a string appended to calls, so a test checks the
 * exact callbacks and their order by comparing that list. Before each test TestBackend is started
 * and the package versionName is set; after each test the backend is stopped.
 */
package com.yj.healing.home.presenter

import android.os.Looper
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.utils.MmkvUtil
import com.yj.healing.TestBackend
import com.yj.healing.help.base.MainContract
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.main.mvp.model.bean.VersionInfo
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
class MainPresenterTest {

    /**
     * Ordered log of view callbacks. showLoading and hideLoading append nothing, so they never
     * appear in the assertions.
     */
    private val calls = mutableListOf<String>()

    private val view = object : MainContract.MainView {
        override fun showVersionUpdate(versionInfo: VersionInfo) { calls += "version ${versionInfo.vAppVersion}" }
        override fun showPerfectInfoDialog(show: Boolean, tip: Boolean) { calls += "perfectInfo $show $tip" }
        override fun onLoginInvalid() { calls += "loginInvalid" }
        override fun showUnreadCount(count: Int) { calls += "unread $count" }
        override fun showPushCount(count: Int) { calls += "push $count" }
        override fun showLoading() = Unit
        override fun hideLoading() = Unit
        override fun showMessage(messageId: Int) { calls += "message $messageId" }
        override fun onError(text: String) { calls += "error $text" }
    }

    /**
     * Built as a property, so each test method gets a presenter wired to this instance's recording
     * view and to TestBackend's lifecycle.
     */
    private val presenter = MainPresenter().apply { setView(this@MainPresenterTest.view); setLifecycleProvider(TestBackend.lifecycle) }

    @Before
    fun setUp() {
        TestBackend.start()
        // Robolectric's package info gets this versionName before any presenter call, so code that
        // reads the installed version sees 1.3.2.
        shadowOf(BaseApplication.context.packageManager)
            .getInternalMutablePackageInfo(BaseApplication.context.packageName).versionName = "1.3.2"
    }

    @After
    fun tearDown() = TestBackend.stop()

    @Test
    fun wechatLogin_storesUserAndShowsCounts() {
        presenter.login2("", "1", "wx-open", "wx-union", "1")
        // Runs the main-looper tasks that the login posted, so the user id is stored before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(UserPrefsHelper.getUserId().isNotEmpty())
        // The list must hold exactly these two entries, the profile dialog first and then the push
        // count.
        presenter.onStatusMessage("2")
        // a new account: no nickname or avatar yet
        assertEquals(listOf("perfectInfo true true", "push 0"), calls)
    }

    @Test
    fun errorReplies_reachTheView() {
        presenter.login2("token", "3", "", "", "0")
        // A user the server does not know (any more).
        MmkvUtil.getInstance().putString("sp_user_id", "gone")
        MmkvUtil.getInstance().putString("sp_user_open_id", "gone")
        // The error entry is asserted before loginInvalid, so it comes from the login2 call above,
        // which finishes before this status check reports the unknown user.
        presenter.checkUserStatus()
        assertEquals(listOf("error 该登录方式不可用，请使用手机验证码登录", "loginInvalid"), calls)
    }
}
