/*
 * Drives NotificationActivity's master switch and its three per-type switches against the local
 * backend for a stored user. Each press is checked three ways: the switches on screen, the user's
 * status fields at the backend, and the values in UserPrefsHelper. Backend and local store must
 * agree, which is why the expected values are compared as a pair of one list. The tests also cover
 * system-blocked notifications. They confirm that reopening the screen, or returning to it, shows
 * the saved state.
 */
package com.yj.healing.setting.ui.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper.getMainLooper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import com.kyleduo.switchbutton.SwitchButton
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.user.mvp.model.UserModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The four notice switches, as SettingActivity opens the screen (no extras). */
@RunWith(RobolectricTestRunner::class)
class NotificationActivityTest {

    /**
     * Row ids. Each row includes the same switch layout, so the switch is always looked up inside
     * its row.
     */
    private val all = R.id.act_notification_item_open_msg_notification
    private val system = R.id.act_notification_item_system_msg
    private val chat = R.id.act_notification_item_chat_msg
    private val answers = R.id.act_notification_item_answer_me_msg

    @Before fun setUp() { TestBackend.start() }
    @After fun tearDown() { TestBackend.stop() }

    private fun open() = Robolectric.buildActivity(NotificationActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), NotificationActivity::class.java)).setup()

    private fun switch(activity: NotificationActivity, row: Int) =
            activity.findViewById<View>(row).findViewById<SwitchButton>(R.id.layout_notification_item_switch)

    /**
     * A lone ACTION_DOWN flips the switch; idling lets the save request to the backend and the
     * local write finish.
     */
    private fun press(activity: NotificationActivity, row: Int) {
        switch(activity, row).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        shadowOf(getMainLooper()).idle()
    }

    /** Switch states on screen, in the order all, system, chat, answers. */
    private fun shown(activity: NotificationActivity) = listOf(all, system, chat, answers).map { switch(activity, it).isChecked }

    /** States the backend and the local store hold, in the order system, chat, answers. */
    private fun stored(userId: String) = UserModel().getUserInfo(userId).blockingFirst().let { listOf(it.systemMessageStatus, it.chatStatus, it.noticeStatus) } to
            listOf(UserPrefsHelper.getSystemMsgStatus(), UserPrefsHelper.getChatMsgStatus(), UserPrefsHelper.getAnswerMeStatus())

    @Test
    fun switches_areSavedAtTheBackendAndLocally_andShownAgainOnReturn() {
        val user = TestBackend.loginAndStore("13900000410")
        val first = open()
        assertEquals(listOf(true, true, true, true), shown(first.get()))
        press(first.get(), chat)
        press(first.get(), answers)
        // Turning chat and answers off leaves the master on, because system messages are still on.
        assertEquals(listOf(true, true, false, false), shown(first.get()))
        // it to it builds a pair of the same list, so backend and local values must both equal
        // system "1", chat "0", answers "0".
        assertEquals(listOf("1", "0", "0").let { it to it }, stored(user.userId))
        first.pause().stop().destroy()

        val again = open()
        assertEquals(listOf(true, true, false, false), shown(again.get()))
        again.pause().stop().destroy()
    }

    @Test
    fun everyTypeTurnedOff_turnsTheMasterSwitchOffAsOnReturn() {
        TestBackend.loginAndStore("13900000412")
        val controller = open()
        val activity = controller.get()
        listOf(system, chat, answers).forEach { press(activity, it) }
        // With the last type off the master switch turns off too.
        assertEquals(listOf(false, false, false, false), shown(activity))
        // With the master off the type rows are hidden.
        assertEquals(View.GONE, activity.findViewById<View>(system).visibility)
        controller.pause().stop().destroy()
    }

    @Test
    fun masterSwitch_turnsAllOffAndOn_andBlockedNoticesSendTheUserToTheSystemPage() {
        val user = TestBackend.loginAndStore("13900000411")
        val controller = open()
        val activity = controller.get()
        press(activity, all)
        // The master switch turns every type off and hides their rows.
        assertEquals(listOf(false, false, false, false), shown(activity))
        assertEquals(View.GONE, activity.findViewById<View>(system).visibility)
        assertEquals(listOf("0", "0", "0").let { it to it }, stored(user.userId))
        // Turning the master back on restores all three types and shows the rows again.
        press(activity, all)
        assertEquals(listOf(true, true, true, true), shown(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(chat).visibility)
        controller.pause().stop().destroy()

        // Blocked by the system: the screen turns every type off, and the master switch leads to the system page.
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Blocks notifications at the system level before the screen opens.
        shadowOf(manager).setNotificationsEnabled(false)
        val blocked = open()
        // Opening the screen while blocked already writes every type off at the backend and
        // locally.
        assertEquals(listOf("0", "0", "0").let { it to it }, stored(user.userId))
        assertEquals(listOf(false, false, false, false), shown(blocked.get()))
        // While blocked, pressing the master switch opens the system notification settings instead
        // of only flipping the switches.
        press(blocked.get(), all)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(blocked.get()).nextStartedActivity.action)
        // Allowed there: on return every type is on again.
        shadowOf(manager).setNotificationsEnabled(true)
        // pause then resume plays the return from the settings page; the idle lets the saves
        // finish before the checks.
        blocked.pause().resume()
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf(true, true, true, true), shown(blocked.get()))
        assertEquals(listOf("1", "1", "1").let { it to it }, stored(user.userId))
        blocked.pause().stop().destroy()
    }
}
