/*
 * Walks the phone-and-SMS login screens under Robolectric against TestBackend. open builds
 * LoginActivity with an explicit intent. logIn types a phone, requests a code, reads the code the
 * server recorded through HealingServer.smsCode, and submits it, idling the main looper after each
 * click so posted work completes. The first test follows the screens a new account passes through
 * and checks each saved profile field through UserModel. The second test checks the toasts and
 * that no user is stored for a bad phone or a bad code.
 */
package com.yj.healing.login.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.hyphenate.chat.EMClient
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.laidOut
import com.yj.healing.server.HealingServer
import com.yj.healing.user.mvp.model.UserModel
import com.yj.healing.user.ui.activity.ChoiceHeadActivity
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
import org.robolectric.shadows.ShadowToast

/** Log in with phone and SMS code; a new user's profile is completed through nickname and avatar. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Before
    fun setUp() = TestBackend.start()

    @After
    fun tearDown() = TestBackend.stop()

    private fun open() = Robolectric.buildActivity(LoginActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)).setup().get()

    /**
     * Extension so a test reads as login.type(field, text). It replaces the field's whole text.
     */
    private fun LoginActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Runs every task queued on the main looper. Each click that reaches the server needs this
     * before its result is asserted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Asks for a code for [phone], types the one the backend sent and logs in. */
    private fun LoginActivity.logIn(phone: String) {
        type(R.id.act_login_et_phone, phone)
        findViewById<View>(R.id.act_login_btn_verification_code).performClick()
        idle()
        // The !! fails the test at once if requesting a code recorded nothing for this phone.
        type(R.id.act_login_et_verification_code, HealingServer.smsCode(phone)!!)
        findViewById<View>(R.id.act_login_btn_login).performClick()
        idle()
    }

    @Test
    fun newPhone_logsIn_thenNicknameAndAvatar_areSaved() {
        val login = open()
        login.logIn("13800000031")

        val userId = UserPrefsHelper.getUserId()
        assertTrue(userId.isNotEmpty())
        // blockingFirst waits for the first emission, so the phone is compared against the fetched
        // user record.
        assertEquals("13800000031", UserModel().getUserInfo(userId).blockingFirst().phone)
        // The chat login name is the user id with yj in front, for example user 42 gives yj42.
        assertEquals("yj$userId", EMClient.getInstance().currentUser)
        // a new account has no nickname yet: the login screen hands over to NicknameActivity and closes
        assertTrue(login.isFinishing)
        val toNick = shadowOf(login).nextStartedActivity
        assertEquals(NicknameActivity::class.java.name, toNick.component!!.className)

        val nick = Robolectric.buildActivity(NicknameActivity::class.java, toNick).setup().get()
        nick.findViewById<EditText>(R.id.act_nickname_et_value).setText("小雨")
        nick.findViewById<View>(R.id.act_nickname_btn_next).performClick()
        idle()
        assertEquals("小雨", UserModel().getUserInfo(userId).blockingFirst().username)
        val toHead = shadowOf(nick).nextStartedActivity
        assertEquals(ChoiceHeadActivity::class.java.name, toHead.component!!.className)

        val head = Robolectric.buildActivity(ChoiceHeadActivity::class.java, toHead).setup().get()
        idle()
        // Position 1 is tapped, so the saved avatar must equal the adapter's second entry, which
        // is compared below.
        val rv = head.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.act_choice_head_rv).laidOut()
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        head.findViewById<View>(R.id.act_choice_head_btn_next).performClick()
        idle()
        assertEquals(head.mChoiceHeadAdapter.dataList[1].uaAvatarUrl, UserModel().getUserInfo(userId).blockingFirst().avatar)
        // back to the home screen that opened the login
        assertTrue(head.isFinishing)
    }

    @Test
    fun wrongOrMissingPhoneOrCode_showTheMatchingMessage_andLogNobodyIn() {
        val login = open()
        login.type(R.id.act_login_et_phone, "123")
        login.findViewById<View>(R.id.act_login_btn_verification_code).performClick()
        idle()
        // A three-digit phone is rejected before any code is recorded, so smsCode has nothing for
        // it.
        assertNull(HealingServer.smsCode("123"))
        assertEquals(login.getString(R.string.login_correct_phone_hint), ShadowToast.getTextOfLatestToast())

        login.type(R.id.act_login_et_phone, "13800000033")
        // This code was never sent to the number, so the server's error text reaches the toast and
        // no user id is stored.
        login.type(R.id.act_login_et_verification_code, "000000")
        login.findViewById<View>(R.id.act_login_btn_login).performClick()
        idle()
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertEquals("", UserPrefsHelper.getUserId())
        // A failed login keeps the login screen open rather than finishing it.
        assertFalse(login.isFinishing)
    }
}
