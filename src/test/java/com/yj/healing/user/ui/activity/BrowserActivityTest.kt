/*
 * Checks BrowserActivity loading a page given by the "key_web_view_url" extra on the system
 * WebView that Robolectric shadows. The test calls the page clients itself to play loading,
 * titling and history. It checks the loading dialog, the title bar, links opening in the same
 * view, and the back button walking the history before the screen closes. A second test checks
 * that a certificate error is cancelled and that a new intent loads its data address in the same
 * WebView.
 */
package com.yj.healing.user.ui.activity

import android.content.Intent
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Looper.getMainLooper
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.TextView
import com.yj.healing.R
import com.yj.healing.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A web page as SettingActivity opens it. X5WebView is the served tbs WebView; without the X5 core
 * it runs on the system WebView (Robolectric's): the test plays the page loading, naming itself and entering the history.
 */
@RunWith(RobolectricTestRunner::class)
class BrowserActivityTest {

    private val agreement = "https://www.app-host.example/agreement/softagreement.html"
    private val privacy = "https://www.app-host.example/agreement/agreement.html"

    @Before fun setUp() { TestBackend.start() }
    @After fun tearDown() { TestBackend.stop() }

    @Test
    fun opensTheGivenPage_showsItsTitle_andBackWalksTheHistoryThenCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BrowserActivity::class.java).putExtra("key_web_view_url", agreement)
        val controller = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup()
        val activity = controller.get()
        // Lets the first page load, posted by the activity, run within 100 ms of looper time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
        // The activity's web view wraps an android WebView, which is what the Robolectric shadow
        // works on.
        val page = activity.webView.view as WebView
        val shadow = shadowOf(page)
        assertEquals(agreement, shadow.lastLoadedUrl)

        // The page loads and names itself: the loading dialog comes and goes, the title bar shows the name.
        shadow.webViewClient.onPageStarted(page, agreement, null)
        assertTrue(activity.loadingDialog.isShowing)
        shadow.webChromeClient.onReceivedTitle(page, "用户服务协议")
        shadow.webViewClient.onPageFinished(page, agreement)
        assertFalse(activity.loadingDialog.isShowing)
        assertEquals("用户服务协议", activity.findViewById<TextView>(R.id.bar_title_tv_title).text.toString())
        // The shadow keeps no history of its own, so every loaded page is pushed by hand for
        // canGoBack and goBack.
        shadow.pushEntryToHistory(agreement)

        // A link on the page opens in the same view (from here on the system WebView runs the page callbacks itself).
        shadow.performSuccessfulPageLoadClientCallbacks()
        // true means the client handles the link itself by loading it in this same view.
        assertTrue(shadow.webViewClient.shouldOverrideUrlLoading(page, privacy))
        shadowOf(getMainLooper()).idle()
        assertEquals(privacy, shadow.lastLoadedUrl)
        assertFalse(activity.loadingDialog.isShowing)
        shadow.pushEntryToHistory(privacy)
        assertTrue(activity.webView.canGoBack())

        // With history present the left bar icon goes back one page rather than closing.
        activity.findViewById<View>(R.id.bar_title_iv_left).performClick()
        assertFalse(activity.isFinishing)
        assertEquals(agreement, page.originalUrl)
        assertFalse(activity.webView.canGoBack())
        // With no history left, back finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
        // Destroying the activity also destroys the WebView.
        assertTrue(shadow.wasDestroyCalled())
    }

    @Test
    fun aCertificateErrorIsRefused_andANewIntentLoadsItsAddress() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BrowserActivity::class.java).putExtra("key_web_view_url", agreement)
        val controller = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
        val page = controller.get().webView.view as WebView
        val answers = mutableListOf<String>()
        val handler = object : SslErrorHandler() {
            override fun cancel() { answers += "cancel" }
            override fun proceed() { answers += "proceed" }
        }
        // The activity's client is handed an untrusted-certificate error with a recording handler.
        shadowOf(page).webViewClient.onReceivedSslError(page, handler, SslError(SslError.SSL_UNTRUSTED, null as SslCertificate?, agreement))
        // The handler's last answer is cancel, and proceed is never called.
        assertEquals("cancel", answers.last())
        assertFalse("proceed" in answers)

        // The new intent carries its address as ACTION_VIEW data, not as the extra, and is loaded
        // in the existing WebView.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(privacy)))
        assertEquals(privacy, shadowOf(page).lastLoadedUrl)
        controller.pause().stop().destroy()
    }
}
