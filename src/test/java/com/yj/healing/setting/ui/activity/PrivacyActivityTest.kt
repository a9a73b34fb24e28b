/*
 * Checks PrivacyActivity, which shows a text read from the privacy.txt asset under the
 * platform-convention title. Agreeing finishes the screen with
 * LoginActivity.RESULT_CODE_AGREEMENT. Disagreeing finishes it together with the activity below,
 * which the second test shows by putting an AboutActivity underneath.
 */
package com.yj.healing.setting.ui.activity

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.login.ui.activity.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The privacy screen (no opener in the code; LoginActivity holds its request and result codes). */
@RunWith(RobolectricTestRunner::class)
class PrivacyActivityTest {

    @Before fun setUp() { TestBackend.start() }
    @After fun tearDown() { TestBackend.stop() }

    @Test
    fun showsTheTextFromAssets_andAgreeingReturnsTheAgreementResult() {
        val controller = Robolectric.buildActivity(PrivacyActivity::class.java).setup()
        val activity = controller.get()
        // Idles so that the title and the asset text are set before they are read.
        shadowOf(getMainLooper()).idle()
        assertEquals(activity.getString(R.string.setting_platform_convention), activity.findViewById<TextView>(R.id.bar_title_tv_title).text.toString())
        val text = activity.assets.open("privacy.txt").reader().readText()
        // Guards against a vacuous pass in which both the asset and the view are empty.
        assertTrue(text.isNotBlank())
        assertEquals(text, activity.findViewById<TextView>(R.id.act_privacy_tv_content).text.toString())

        activity.findViewById<View>(R.id.act_privacy_btn_agree_rules).performClick()
        assertEquals(LoginActivity.RESULT_CODE_AGREEMENT, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun disagreeing_leavesTheApp() {
        // An activity below shows whether refusing finishes more than the privacy screen itself.
        val below = Robolectric.buildActivity(AboutActivity::class.java).setup()
        val controller = Robolectric.buildActivity(PrivacyActivity::class.java).setup()
        shadowOf(getMainLooper()).idle()
        assertFalse(below.get().isFinishing)

        controller.get().findViewById<View>(R.id.act_privacy_btn_not_agree_rules).performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(controller.get().isFinishing)
        // The activity below is finishing too, so refusing leaves the app rather than only going
        // back.
        assertTrue(below.get().isFinishing)
        controller.pause().stop().destroy()
        below.pause().stop().destroy()
    }
}
