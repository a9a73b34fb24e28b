/*
 * Drives AboutActivity against the local backend. It checks the installed-version label and the
 * check-update button. That button shows only a toast while the backend has no newer version, and
 * opens CheckVersionFragment once one is published. Pressing update in the dialog queues an APK
 * download through DownloadManager when installs from unknown sources are allowed. Otherwise it
 * first sends the user to the system settings page and queues the download only after an OK
 * result. Each test destroys its activity at the end.
 */
package com.yj.healing.setting.ui.activity

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper.getMainLooper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.main.ui.fragment.CheckVersionFragment
import com.yj.healing.server.HealingServer
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The about screen as SettingActivity opens it (no extras); the update dialog itself: CheckVersionFragmentTest. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Before fun setUp() { TestBackend.start() }
    @After fun tearDown() { TestBackend.stop() }

    private fun open() = Robolectric.buildActivity(AboutActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AboutActivity::class.java)).setup()

    /**
     * Clicks the button, then idles the main looper so the backend reply and the fragment
     * transaction both run; it returns null when no dialog was added under the
     * "CheckVersionFragment" tag of the framework fragment manager.
     */
    private fun checkUpdate(activity: AboutActivity): CheckVersionFragment? {
        activity.findViewById<View>(R.id.act_about_btn_check_update).performClick()
        shadowOf(getMainLooper()).idle()
        return activity.fragmentManager.findFragmentByTag("CheckVersionFragment") as CheckVersionFragment?
    }

    /**
     * The Robolectric shadow records enqueued requests without downloading anything; requestCount
     * and getRequest read that record.
     */
    private fun downloads() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

    @Test
    fun showsTheVersion_andOpensTheUpdateDialogOnlyWhenTheBackendHasANewerOne() {
        val controller = open()
        val activity = controller.get()
        assertEquals(activity.getString(R.string.setting_version, "1.3.2"), activity.findViewById<TextView>(R.id.act_about_tv_version).text.toString())

        // Nothing has been published yet, so the backend offers no newer version: no dialog, only
        // the "current version is newest" toast.
        assertNull(checkUpdate(activity))
        assertEquals(activity.getString(R.string.setting_cur_version_newest), ShadowToast.getTextOfLatestToast())

        // "1.10.0" must count as newer than the installed "1.3.2", which holds only if versions
        // compare part by part (10 > 3); a plain string comparison would put "1.10.0" lower.
        HealingServer.publishVersion("1.10.0", "新增正念练习", 0)
        val dialog = checkUpdate(activity)!!
        assertEquals("新增正念练习", dialog.view!!.findViewById<TextView>(R.id.frag_check_version_tv_description).text.toString())
        // Granting install permission on the shadow package manager lets the update button go
        // straight to the download.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setCanRequestPackageInstalls(true)
        dialog.view!!.findViewById<View>(R.id.frag_check_version_btn_update).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(1, downloads().requestCount)
        // The queued URI ends with an APK name built from the published version number.
        assertTrue(shadowOf(downloads().getRequest(0)).uri.toString().endsWith("healing-1.10.0.apk"))
        controller.pause().stop().destroy()
    }

    @Test
    fun withoutTheInstallGrant_theDownloadWaitsForTheSettingsRoundTrip() {
        // Published before the screen opens; the check still happens only when the button is
        // clicked.
        HealingServer.publishVersion("2.0.0", "强制更新", 1)
        val controller = open()
        val activity = controller.get()
        checkUpdate(activity)!!.view!!.findViewById<View>(R.id.frag_check_version_btn_update).performClick()
        shadowOf(getMainLooper()).idle()
        // Without the grant nothing is queued: the screen shows the permission toast and starts
        // the unknown-sources settings page for a result.
        assertEquals(activity.getString(R.string.update_apk_permission), ShadowToast.getTextOfLatestToast())
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, request.intent.action)
        assertEquals(0, downloads().requestCount)

        // Back without granting: still nothing; granted: the download starts.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertEquals(0, downloads().requestCount)
        // No grant is ever set on the package manager in this test, so the download starts from
        // the RESULT_OK result alone.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertEquals(1, downloads().requestCount)
        assertTrue(shadowOf(downloads().getRequest(0)).uri.toString().endsWith("healing-2.0.0.apk"))
        controller.pause().stop().destroy()
    }
}
