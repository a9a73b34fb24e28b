/*
 * Drives VerifyButton's countdown on Robolectric's paused main looper. startCountdown fires the
 * click callback once, disables the button and counts down from 60 once a second. Editing the
 * bound phone field stops the count early. The looper is advanced by fake time, so each step of
 * the countdown is checked without real waiting.
 */
package com.kotlin.base.widgets

import android.view.ContextThemeWrapper
import android.widget.EditText
import com.kotlin.base.R
import com.kotlin.base.view.bindResetOnChange
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The SMS-code button as the login screens wire it: the phone field resets it, startCountdown sends the code.
 */
@RunWith(RobolectricTestRunner::class)
class VerifyButtonTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
    private val button = VerifyButton(context)
    private val phone = EditText(context)
    private val idleText = context.getString(R.string.widgets_verify_get_code)
    /**
     * JUnit creates a new instance for each test, so this count starts at 0 every time.
     */
    private var sent = 0

    @Before
    fun setUp() {
        button.setOnVerifyBtnClick { sent++ }
        button.bindResetOnChange(phone)
    }

    @Test
    fun countdownSendsOnceThenCountsDownAndReenables() {
        button.startCountdown()
        // Runs only the tasks already due, without advancing the clock, so the text still reads
        // 60.
        ShadowLooper.idleMainLooper()
        assertEquals(1, sent)
        assertFalse(button.isEnabled)
        assertEquals(context.getString(R.string.widgets_verify_countdown, 60), button.text.toString())

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(context.getString(R.string.widgets_verify_countdown, 59), button.text.toString())

        // One second plus 59 seconds completes the 60-second count, after which the button is
        // enabled again and shows its idle text.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS)
        assertTrue(button.isEnabled)
        assertEquals(idleText, button.text.toString())
    }

    @Test
    fun editingThePhoneStopsTheCountdown() {
        button.startCountdown()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)

        // Five seconds into the count, a text change on the phone field resets the button at once.
        phone.setText("13800138000")
        assertTrue(button.isEnabled)
        assertEquals(idleText, button.text.toString())

        // Two more seconds leave it idle, so the running countdown was stopped rather than only
        // overwritten.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(button.isEnabled)
        assertEquals(idleText, button.text.toString())
    }
}
