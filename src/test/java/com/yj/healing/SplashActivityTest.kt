/*
 * Walks the first-run flow across three activity launches in one test. The splash forwards to the
 * guide, and agreeing to the guide's policy dialog opens MainActivity. A second splash then skips
 * the guide entirely. That second launch relies on state left behind by the agreement, so the
 * steps must run in this order.
 */
package com.yj.healing

import android.content.Intent
import android.os.Looper.getMainLooper
import android.widget.LinearLayout
import com.yj.healing.main.ui.activity.MainActivity
import com.yj.healing.user.ui.activity.WelcomeGuideActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app starts; the first run shows the guide and the policy, agreeing opens the home, later runs go home at once. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * Each test gets the backend replacement and Rx on the calling thread; tearDown undoes both,
     * along with the chat session.
     */
    @Before
    fun setUp() = TestBackend.start()

    @After
    fun tearDown() = TestBackend.stop()

    @Test
    fun firstRunShowsGuideAndPolicy_agreeOpensHome_laterRunsGoHome() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash finishes itself during setup, having already started the guide.
        assertTrue(splash.isFinishing)
        val toGuide = shadowOf(splash).nextStartedActivity
        assertEquals(WelcomeGuideActivity::class.java.name, toGuide.component!!.className)

        val guide = Robolectric.buildActivity(WelcomeGuideActivity::class.java, toGuide).setup().get()
        // Tapping the third page dot and then running the looper brings up the dialog whose
        // positive button is the agreement.
        guide.findViewById<LinearLayout>(R.id.act_guide_ll_dots).getChildAt(2).performClick()
        shadowOf(getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.dialog_common_tv_positive).performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(guide.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)

        // Launched again with a plain MAIN intent, the splash now goes straight to MainActivity.
        val again = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        assertTrue(again.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }
}
