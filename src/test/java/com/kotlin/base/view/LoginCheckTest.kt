/*
 * Checks the phone and login-field rules used by the login screens. It runs
 * PhoneUtils.isValidPhone on sample numbers, then the two check functions, which return whether
 * the input passes and report each failure through BaseView.showMessage. MessageView records those
 * message ids, so each test can assert both the results and which hints were shown, in order.
 */
package com.kotlin.base.view

import com.kotlin.base.R
import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.utils.PhoneUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginCheckTest {

    /**
     * A BaseView that only keeps the ids passed to showMessage, in call order; its other callbacks
     * do nothing.
     */
    class MessageView : BaseView {
        val messages = ArrayList<Int>()
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun showMessage(messageId: Int) { messages.add(messageId) }
        override fun onError(text: String) {}
    }

    @Test
    fun phoneNumbers() {
        assertTrue(PhoneUtils.isValidPhone("13800138000"))
        assertTrue(PhoneUtils.isValidPhone("19912345678"))
        // Eleven digits are not enough: a number starting 12 is rejected, as are ten digits,
        // twelve digits and a letter.
        assertFalse(PhoneUtils.isValidPhone("12800138000"))
        assertFalse(PhoneUtils.isValidPhone("1380013800"))
        assertFalse(PhoneUtils.isValidPhone("138001380001"))
        assertFalse(PhoneUtils.isValidPhone("1380013800a"))
    }

    @Test
    fun verificationCodeRequestNeedsAValidPhone() {
        val view = MessageView()
        assertFalse(isPhoneCorrectWhenGetVerificationCode(view, ""))
        assertFalse(view.isPhoneCorrectWhenGetVerificationCode("1380013"))
        assertTrue(view.isPhoneCorrectWhenGetVerificationCode("13800138000"))
        // Only the two failing calls leave a hint; the valid number adds none.
        assertEquals(listOf(R.string.login_phone_empty_hint, R.string.login_correct_phone_hint), view.messages)
    }

    @Test
    fun loginNeedsPhoneAndCode() {
        val view = MessageView()
        assertFalse(isParamCorrectWhenLogin(view, "13800138000", ""))
        assertFalse(isParamCorrectWhenLogin(view, "", "1234"))
        assertFalse(isParamCorrectWhenLogin(view, "23800138000", "1234"))
        assertTrue(isParamCorrectWhenLogin(view, "13800138000", "1234"))
        // A missing code and a missing phone give the same empty hint, so emptiness is checked
        // before format; only the malformed 238 number gets the phone-format hint.
        assertEquals(listOf(R.string.login_phone_or_code_empty_hint, R.string.login_phone_or_code_empty_hint,
                R.string.login_correct_phone_hint), view.messages)
    }
}
