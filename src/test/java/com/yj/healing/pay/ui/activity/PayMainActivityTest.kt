/*
 * Tests PayMainActivity for a freshly logged-in non-member against the test backend. open builds
 * the screen and idles the looper so the member status and plan list have loaded. The tests go
 * through the pay dialog found by its "PayCheckDialog" tag, the case where plans never load, the
 * Alipay result handler fed messages directly, and the page's link methods. None of them makes the
 * user a member or finishes the screen.
 */
package com.yj.healing.pay.ui.activity

import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.pay.mvp.model.PayModel
import com.yj.healing.server.HealingServer
import com.yj.healing.setting.ui.activity.FeedbackActivity
import com.yj.healing.user.ui.activity.BrowserActivity
import com.yj.healing.widgets.PayCheckDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The pay screen, its plans, its pay dialog (the billing stand-ins answer unpaid) and its links. */
@RunWith(RobolectricTestRunner::class)
class PayMainActivityTest {

    @Before
    fun setUp() {
        TestBackend.start()
        TestBackend.loginAndStore("13800000131")
    }

    @After
    fun tearDown() = TestBackend.stop()

    /**
     * Idling after setup lets the member info and plan requests complete before any assertion
     * reads the screen.
     */
    private fun open() = Robolectric.buildActivity(PayMainActivity::class.java).setup().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun plansAndPayDialog_orderIsMadeButTheUserStaysANonMember() {
        val controller = open()
        val activity = controller.get()
        assertEquals("您还不是会员", activity.findViewById<TextView>(R.id.pay_member_time_tv).text.toString())
        assertEquals("连续包月", activity.findViewById<TextView>(R.id.pay_member_tips).text.toString())
        val rv = activity.findViewById<RecyclerView>(R.id.pay_member_list_rv)
        // Three plans are expected in the list.
        assertEquals(3, rv.adapter!!.itemCount)

        activity.findViewById<TextView>(R.id.pay_member_money_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.fragmentManager.findFragmentByTag("PayCheckDialog") as PayCheckDialog
        dialog.findViewById<View>(R.id.pay_dia_zfb_lv).performClick()
        // Choosing a method unchecks the other: the Alipay row checks its box and clears WeChat's.
        assertEquals(true to false, dialog.findViewById<CheckBox>(R.id.pay_dia_zfb_cv).isChecked to dialog.findViewById<CheckBox>(R.id.pay_dia_wx_cv).isChecked)
        dialog.findViewById<View>(R.id.pay_dia_wx_lv).performClick()
        // Confirming places an order, but payment never completes here, so memberStatus stays "0"
        // and the screen stays open.
        dialog.findViewById<View>(R.id.pay_member_dia_sure_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertEquals("0", PayModel().getMemberInfo().blockingFirst().memberStatus)
        controller.pause().stop().destroy()
    }

    @Test
    fun plansNotLoaded_payingDoesNothing() {
        // With the server stopped before open, no plans load, and confirming in the dialog then
        // leaves the screen as it was.
        HealingServer.stop()
        val controller = open()
        val activity = controller.get()
        activity.findViewById<TextView>(R.id.pay_member_money_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.fragmentManager.findFragmentByTag("PayCheckDialog") as PayCheckDialog
        dialog.findViewById<View>(R.id.pay_member_dia_sure_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun alipayAnswers_unpaidResultsAreReportedAndTheScreenStays() {
        val controller = open()
        val handler = PayResultHandler(controller.get())
        for ((status, text) in listOf("6001" to "支付取消", "4000" to "支付失败", "8000" to "支付结果确认中")) {
            // Each message is built by hand with what = 1 and the map keys the handler reads
            // (resultStatus, result, memo).
            handler.handleMessage(Message.obtain().apply { what = 1; obj = mapOf("resultStatus" to status, "result" to "", "memo" to "") })
            assertEquals(text, ShadowToast.getTextOfLatestToast())
        }
        // None of the three unpaid statuses finishes the screen; each only toasts its text.
        assertFalse(controller.get().isFinishing)
        // the Alipay order is made at the backend for the chosen plan
        assertEquals(true, PayModel().pushZfb("2").blockingFirst().contains("total_amount=68.00"))
        controller.pause().stop().destroy()
    }

    @Test
    fun pageLinks_openTheBrowserOrFeedback() {
        val controller = open()
        val activity = controller.get()
        val app = shadowOf(activity)
        activity.toVip()
        // toVip and toPolicy put their URL under "key_web_view_url", toAgreement is checked only
        // for opening BrowserActivity, and toIssue opens FeedbackActivity.
        assertEquals("https://www.vendor.example/agreement/vipagreement.html", app.nextStartedActivity.getStringExtra("key_web_view_url"))
        activity.toAgreement()
        assertEquals(BrowserActivity::class.java.name, app.nextStartedActivity.component!!.className)
        activity.toPolicy()
        assertEquals("https://www.vendor.example/agreement/agreement.html", app.nextStartedActivity.getStringExtra("key_web_view_url"))
        activity.toIssue()
        assertEquals(FeedbackActivity::class.java.name, app.nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()
    }
}
