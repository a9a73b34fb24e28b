/*
 * Tests changing the signed-in user's phone number against the test backend. Each test opens the
 * screen with no extras, fills fields through type() and presses buttons through tap(). tap()
 * drains the main looper, so backend replies and toasts land before the next check.
 * HealingServer.smsCode gives the code the server issued for a number, so the success path can
 * type the real code and the failure path can choose one that differs. Results are checked through
 * toasts, whether the screen finishes, the backend's stored phone and the local prefs.
 */
package com.yj.healing.user.ui.activity

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.server.HealingServer
import com.yj.healing.user.mvp.model.UserModel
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Change the phone number with an SMS code (ModifyPhoneActivity). */
@RunWith(RobolectricTestRunner::class)
class ModifyPhoneActivityTest {

    @Before fun setUp() { TestBackend.start() }
    @After fun tearDown() { TestBackend.stop() }

    // what PersonalActivity sends when a phone is set: no extras
    private fun open(): ActivityController<ModifyPhoneActivity> = Robolectric.buildActivity(ModifyPhoneActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ModifyPhoneActivity::class.java)).setup()

    /**
     * Draining the looper after each click lets the request it starts finish and its toast appear.
     */
    private fun ModifyPhoneActivity.tap(id: Int) { findViewById<android.view.View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }

    /**
     * setText notifies text listeners synchronously, so enabled-state checks can follow without
     * idling.
     */
    private fun ModifyPhoneActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun changePhone_withTheSentCode() {
        val me = TestBackend.loginAndStore("13900000300")
        val controller = open()
        val activity = controller.get()
        activity.type(R.id.act_modify_phone_et_phone, "13900000301")
        activity.tap(R.id.act_modify_phone_btn_verification_code)
        // The code request must succeed so that the server holds a code for the new number.
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast())
        // smsCode returns the code the server issued for that number, so this is the code a user
        // would receive.
        activity.type(R.id.act_modify_phone_et_code, HealingServer.smsCode("13900000301"))
        // Save turns on only once both the number and the code are filled.
        assertTrue(activity.findViewById<android.view.View>(R.id.act_modify_phone_btn_save).isEnabled)
        activity.tap(R.id.act_modify_phone_btn_save)

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        // The new number must be stored both in the backend and in the local prefs.
        assertEquals("13900000301", UserModel().getUserInfo(me.userId).blockingFirst().phone)
        assertEquals("13900000301", UserPrefsHelper.getUserPhone())
        controller.pause().stop().destroy()
    }

    @Test
    fun badNumber_wrongCode_orTakenNumber_changeNothing() {
        // This account holds the number that the test later tries to take.
        TestBackend.login("13900000302")
        val me = TestBackend.loginAndStore("13900000303")
        val controller = open()
        val activity = controller.get()
        // the code button checks the number first; save stays off until both fields are filled
        activity.tap(R.id.act_modify_phone_btn_verification_code)
        // An empty number is refused by the code button with a toast.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast())
        activity.type(R.id.act_modify_phone_et_phone, "1390000")
        activity.tap(R.id.act_modify_phone_btn_verification_code)
        // Seven digits fail the format check, so no code is issued and smsCode returns null for
        // that number.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        assertNull(HealingServer.smsCode("1390000"))
        // With no code typed yet, save stays disabled.
        assertFalse(activity.findViewById<android.view.View>(R.id.act_modify_phone_btn_save).isEnabled)

        // a wrong code, then a number another account holds, are refused by the backend
        activity.type(R.id.act_modify_phone_et_phone, "13900000304")
        activity.tap(R.id.act_modify_phone_btn_verification_code)
        // Chooses a code that must be wrong: "000000" unless that is the issued code, in which
        // case "111111".
        activity.type(R.id.act_modify_phone_et_code, "000000".takeIf { it != HealingServer.smsCode("13900000304") } ?: "111111")
        activity.tap(R.id.act_modify_phone_btn_save)
        // The backend refuses the wrong code, and its message is shown as a toast.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        activity.type(R.id.act_modify_phone_et_phone, "13900000302")
        activity.tap(R.id.act_modify_phone_btn_verification_code)
        activity.type(R.id.act_modify_phone_et_code, HealingServer.smsCode("13900000302"))
        activity.tap(R.id.act_modify_phone_btn_save)
        // A correct code for a number that another account holds is still refused.
        assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast())

        assertFalse(activity.isFinishing)
        // After both refusals the stored number is still the one the user logged in with.
        assertEquals("13900000303", UserModel().getUserInfo(me.userId).blockingFirst().phone)
        controller.pause().stop().destroy()
    }
}
