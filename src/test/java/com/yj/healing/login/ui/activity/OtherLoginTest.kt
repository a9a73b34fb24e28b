/*
 * Exercises the sign-in paths other than phone and SMS: WeChat, one-tap by the device number, and
 * the bind-phone screen that follows when an account has no phone. weChatLogin taps the WeChat
 * icon on a login screen and returns the next screen through nextScreen. openBindScreen builds on
 * it and checks that a fresh account lands on BindLoginActivity with isFirst set. Each test runs
 * with TestBackend started and idles the main looper after every click that does server work.
 * UserPrefsHelper holds the signed-in user, and tests clear it with putUserInfo(null) to log out
 * between attempts.
 */
package com.yj.healing.login.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.main.ui.activity.MainActivity
import com.yj.healing.nextScreen
import com.yj.healing.server.HealingServer
import com.yj.healing.user.mvp.model.UserModel
import com.yj.healing.user.ui.activity.NicknameActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** One-tap and WeChat sign-in with the stand-ins (WeChat signs in the device's account); binding a phone to an account without one, or skipping it. */
@RunWith(RobolectricTestRunner::class)
class OtherLoginTest {

    @Before
    fun setUp() = TestBackend.start()

    @After
    fun tearDown() = TestBackend.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Built without an intent, unlike the login screen opened from home in the first test.
     */
    private fun openLogin() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /** Taps WeChat on [login] and returns the screen that it opens, if any. */
    private fun weChatLogin(login: LoginActivity = openLogin()): Intent? {
        login.findViewById<View>(R.id.act_login_wx_iv).performClick()
        idle()
        // The WeChat tap closes the login screen whether or not it opens another screen.
        assertTrue(login.isFinishing)
        return login.nextScreen()
    }

    /** An account made by WeChat sign-in has no phone, nickname or avatar; LoginActivity then opens the bind screen with isFirst. */
    private fun openBindScreen(login: LoginActivity = openLogin()): BindLoginActivity {
        val next = weChatLogin(login)!!
        assertEquals(BindLoginActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("isFirst", false))
        return Robolectric.buildActivity(BindLoginActivity::class.java, next).setup().get()
    }

    @Test
    fun oneTapIsUnavailable_fallsBackToPhoneLogin_whereWeChatSignsInANewAccount() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.act_main_iv_message).performClick()
        idle()
        val toLogin = main.nextScreen()!!
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)

        openBindScreen(Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get())
        // The WeChat account's phone is empty, which is the case that leads to the bind screen.
        assertEquals("", UserModel().getUserInfo(UserPrefsHelper.getUserId()).blockingFirst().phone)
    }

    @Test
    fun bindPhone_savesItOnTheAccount_thenAsksTheNickname_andTheDeviceSignsTheSameAccountInAgain() {
        val bind = openBindScreen()
        // Captured before binding, so the later checks prove the phone went onto this same
        // account.
        val userId = UserPrefsHelper.getUserId()
        bind.findViewById<EditText>(R.id.act_bind_login_et_phone).setText("13800000041")
        bind.findViewById<View>(R.id.act_bind_login_btn_verification_code).performClick()
        idle()
        bind.findViewById<EditText>(R.id.act_bind_login_et_verification_code).setText(HealingServer.smsCode("13800000041")!!)
        bind.findViewById<View>(R.id.act_bind_login_btn_login).performClick()
        idle()
        assertEquals("13800000041", UserModel().getUserInfo(userId).blockingFirst().phone)
        assertEquals("13800000041", UserPrefsHelper.getUserPhone())
        assertEquals(NicknameActivity::class.java.name, shadowOf(bind).nextStartedActivity.component!!.className)
        assertTrue(bind.isFinishing)

        // once the nickname and avatar are saved, WeChat on this device signs that account in and opens no screen
        TestBackend.completeProfile(userId)
        // Clears the local user, so the next WeChat tap starts from a logged-out state.
        UserPrefsHelper.putUserInfo(null)
        assertNull(weChatLogin())
        // The same id comes back, so WeChat on this device reaches the existing account instead of
        // creating a new one.
        assertEquals(userId, UserPrefsHelper.getUserId())
    }

    /** Taps the view of [page] that shows [text]. */
    private fun tapText(page: Dialog, text: String) = ArrayList<View>().apply {
        // findViewsWithText collects every view whose text contains the given text. single() fails
        // the test unless exactly one view matches.
        page.window!!.decorView.findViewsWithText(this, text, View.FIND_VIEWS_WITH_TEXT)
    }.single().performClick()

    @Test
    fun deviceWithANumber_signsItsAccountInWithOneTap_orOffersTheOtherWays() {
        // An account already exists for this number before home opens.
        val me = TestBackend.login("13800000051")
        val app = RuntimeEnvironment.getApplication()
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        // Robolectric's telephony reports this as the device's number, which the one-tap page
        // shows masked.
        telephony.setLine1Number("13800000051")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the user allows what home asks for: storage, then location and the phone state
        repeat(2) {
            val asked = shadowOf(main).lastRequestedPermission
            shadowOf(app).grantPermissions(*asked.requestedPermissions)
            // An IntArray of zeros means PERMISSION_GRANTED for every entry, so the activity sees
            // each request allowed.
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        }
        // After two answered rounds, the request that is still pending includes READ_PHONE_STATE.
        assertTrue(Manifest.permission.READ_PHONE_STATE in shadowOf(main).lastRequestedPermission.requestedPermissions)
        // Each opening calls allowNextTap before the click. It returns the latest dialog after
        // asserting that the dialog is showing.
        val openPage = {
            TestBackend.allowNextTap()
            main.findViewById<View>(R.id.act_main_iv_message).performClick()
            idle()
            ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
        }

        var page = openPage()
        tapText(page, "138****0051") // the number shows masked
        tapText(page, "本机号码一键登录")
        idle()
        assertFalse(page.isShowing)
        // A number that already has an account signs that account in, and home starts no further
        // screen.
        assertEquals(me.userId, UserPrefsHelper.getUserId())
        assertNull(main.nextScreen())

        UserPrefsHelper.putUserInfo(null)
        // This number has no account yet, so one-tap creates one with that phone and sends it to
        // the nickname screen.
        telephony.setLine1Number("13800000052")
        page = openPage()
        tapText(page, "本机号码一键登录")
        idle()
        assertEquals("13800000052", UserModel().getUserInfo(UserPrefsHelper.getUserId()).blockingFirst().phone)
        assertEquals(NicknameActivity::class.java.name, main.nextScreen()!!.component!!.className)

        UserPrefsHelper.putUserInfo(null)
        page = openPage()
        // The page closes and LoginActivity is started without idling the looper.
        tapText(page, "其他方式登录")
        assertFalse(page.isShowing)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun skipBinding_throughTheSafetyDialog_asksTheNicknameWithoutAPhone() {
        val bind = openBindScreen()
        val userId = UserPrefsHelper.getUserId()
        // The skip link opens a confirmation dialog instead of leaving the screen at once.
        bind.findViewById<View>(R.id.act_bind_login_goto_tv).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // "bind now" keeps the user on the screen
        dialog.findViewById<View>(R.id.dialog_common_tv_positive).performClick()
        assertFalse(bind.isFinishing)
        bind.findViewById<View>(R.id.act_bind_login_goto_tv).performClick()
        idle()
        // The negative button skips binding: the account keeps an empty phone and moves on to the
        // nickname screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_common_tv_negative).performClick()
        idle()
        assertEquals("", UserModel().getUserInfo(userId).blockingFirst().phone)
        assertEquals(NicknameActivity::class.java.name, shadowOf(bind).nextStartedActivity.component!!.className)
        assertTrue(bind.isFinishing)
    }
}
