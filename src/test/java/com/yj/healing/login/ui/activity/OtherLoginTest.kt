package com.yj.healing.login.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.login.mvp.model.LoginModel
import com.yj.healing.main.ui.activity.MainActivity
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

/** Issue 10, jobs 5 and 6: one-tap and WeChat sign-in with the stand-ins; binding a phone to an account without one, or skipping it. */
@RunWith(RobolectricTestRunner::class)
class OtherLoginTest {

    @Before
    fun setUp() = TestBackend.start()

    @After
    fun tearDown() = TestBackend.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun oneTapIsUnavailable_fallsBackToPhoneLogin_andWeChatLogsNobodyIn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.act_main_iv_message).performClick()
        idle()
        val toLogin = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component != null }
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        login.findViewById<View>(R.id.act_login_wx_iv).performClick()
        idle()
        assertEquals("", UserPrefsHelper.getUserId())
        // only the base screen's permission requests, no screen of the app
        assertNull(generateSequence { shadowOf(login).nextStartedActivity }.firstOrNull { it.component != null })
        assertFalse(login.isFinishing)
    }

    /** An account made by WeChat sign-in has no phone, nickname or avatar; LoginActivity then opens the bind screen with isFirst. */
    private fun openBindScreen(unionId: String): BindLoginActivity {
        UserPrefsHelper.putUserInfo(LoginModel().phoneLogin("", "1", "o-$unionId", unionId, "1").blockingFirst())
        val intent = Intent(RuntimeEnvironment.getApplication(), BindLoginActivity::class.java).putExtra("isFirst", true)
        return Robolectric.buildActivity(BindLoginActivity::class.java, intent).setup().get()
    }

    @Test
    fun bindPhone_savesItOnTheAccount_thenAsksTheNickname() {
        val bind = openBindScreen("u-bind")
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
    }

    @Test
    fun skipBinding_throughTheSafetyDialog_asksTheNicknameWithoutAPhone() {
        val bind = openBindScreen("u-skip")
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
