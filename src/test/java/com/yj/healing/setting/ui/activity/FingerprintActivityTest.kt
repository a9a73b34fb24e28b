/*
 * Checks that the fingerprint-unlock switch on FingerprintActivity is saved in PrefsUtils and read
 * back when the screen opens again. No backend is started here. Turning the switch on opens
 * FingerprintCheckDialog, which stays open without a reader until its cancel button is clicked.
 * Turning the switch off opens no dialog.
 */
package com.yj.healing.setting.ui.activity

import android.os.Looper.getMainLooper
import android.view.MotionEvent
import android.view.View
import com.kotlin.base.utils.PrefsUtils
import com.kyleduo.switchbutton.SwitchButton
import com.yj.healing.R
import com.yj.healing.widgets.FingerprintCheckDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FingerprintActivityTest {

    /**
     * A single ACTION_DOWN at 0,0 followed by a looper idle is what flips the SwitchButton in
     * these tests, as the asserts after each press show.
     */
    private fun press(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun toggle_isStored_andTheCheckWithoutReaderStaysUnpassed() {
        val activity = Robolectric.buildActivity(FingerprintActivity::class.java).setup().get()
        val switch = activity.findViewById<SwitchButton>(R.id.act_fingerprint_switch)
        assertFalse(switch.isChecked)

        press(switch)
        assertTrue(switch.isChecked)
        // The default false makes this pass only if true was actually written under the key.
        assertTrue(PrefsUtils.getInstance().getBoolean("is_set_fingerprint_unlock", false))
        // The reader stand-in reports no hardware: the check is not passed, so its dialog stays until cancelled.
        val check = activity.supportFragmentManager.findFragmentByTag("FingerprintCheckDialog") as FingerprintCheckDialog
        // The check dialog is found by its tag in the support fragment manager and is still
        // resumed, so it stays open.
        assertTrue(check.isResumed)
        check.requireView().findViewById<View>(R.id.dia_fingerprint_check_tv_cancel).performClick()
        shadowOf(getMainLooper()).idle()
        // Cancel removes the dialog fragment entirely.
        assertNull(activity.supportFragmentManager.findFragmentByTag("FingerprintCheckDialog"))

        // Shown again on return.
        val again = Robolectric.buildActivity(FingerprintActivity::class.java).setup().get()
        val switch2 = again.findViewById<SwitchButton>(R.id.act_fingerprint_switch)
        // A second activity reads the saved value back, so the switch starts checked.
        assertTrue(switch2.isChecked)
        press(switch2)
        // The default true here proves false was written, not merely that the key is missing.
        assertFalse(PrefsUtils.getInstance().getBoolean("is_set_fingerprint_unlock", true))
        // Turning the switch off opens no check dialog.
        assertNull(again.supportFragmentManager.findFragmentByTag("FingerprintCheckDialog"))
    }
}
