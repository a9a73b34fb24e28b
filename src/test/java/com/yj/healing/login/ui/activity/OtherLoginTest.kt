package com.yj.healing.login.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.main.ui.activity.MainActivity
import com.yj.healing.server.HealingServer
import com.yj.healing.user.mvp.model.UserModel
import com.yj.healing.user.mvp.model.bean.UpdateUserInfoReq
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Issue 10, jobs 5 and 6: one-tap and WeChat sign-in with the stand-ins (WeChat signs in the device's account); binding a phone to an account without one, or skipping it. */
@RunWith(RobolectricTestRunner::class)
class OtherLoginTest {

    @Before
    fun setUp() = TestBackend.start()

    @After
    fun tearDown() = TestBackend.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps WeChat on [login] and returns the screen that it opens, if any. */
    private fun weChatLogin(login: LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()): Intent? {
        login.findViewById<View>(R.id.act_login_wx_iv).performClick()
        idle()
        assertTrue(login.isFinishing)
        // the base screen's permission requests name no screen of the app
        return generateSequence { shadowOf(login).nextStartedActivity }.firstOrNull { it.component != null }
    }

    /** An account made by WeChat sign-in has no phone, nickname or avatar; LoginActivity then opens the bind screen with isFirst. */
    private fun openBindScreen(login: LoginActivity? = null): BindLoginActivity {
        val next = (if (login == null) weChatLogin() else weChatLogin(login))!!
        assertEquals(BindLoginActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("isFirst", false))
        return Robolectric.buildActivity(BindLoginActivity::class.java, next).setup().get()
    }

    @Test
    fun oneTapIsUnavailable_fallsBackToPhoneLogin_whereWeChatSignsInANewAccount() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.act_main_iv_message).performClick()
        idle()
        val toLogin = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component != null }
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)

        openBindScreen(Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get())
        assertEquals("", UserModel().getUserInfo(UserPrefsHelper.getUserId()).blockingFirst().phone)
    }

    @Test
    fun bindPhone_savesItOnTheAccount_thenAsksTheNickname_andTheDeviceSignsTheSameAccountInAgain() {
        val bind = openBindScreen()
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
        UserModel().apply {
            updateUserInfo(UpdateUserInfoReq(userId, "小雪", null, null, "3", "1.3.2", "", null, null)).blockingFirst()
            updateUserInfo(UpdateUserInfoReq(userId, null, getAvatarList().blockingFirst()[0].uaAvatarUrl, null, "1", "1.3.2", "", null, null)).blockingFirst()
        }
        UserPrefsHelper.putUserInfo(null)
        assertNull(weChatLogin())
        assertEquals(userId, UserPrefsHelper.getUserId())
    }

    @Test
    fun skipBinding_throughTheSafetyDialog_asksTheNicknameWithoutAPhone() {
        val bind = openBindScreen()
        val userId = UserPrefsHelper.getUserId()
        bind.findViewById<View>(R.id.act_bind_login_goto_tv).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // "bind now" keeps the user on the screen
        dialog.findViewById<View>(R.id.dialog_common_tv_positive).performClick()
        assertFalse(bind.isFinishing)
        bind.findViewById<View>(R.id.act_bind_login_goto_tv).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_common_tv_negative).performClick()
        idle()
        assertEquals("", UserModel().getUserInfo(userId).blockingFirst().phone)
        assertEquals(NicknameActivity::class.java.name, shadowOf(bind).nextStartedActivity.component!!.className)
        assertTrue(bind.isFinishing)
    }
}
