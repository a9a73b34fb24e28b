/*
 * Checks the notifications posted by ComHelper.saveEMMessageInfos and NotificationHelper, reading
 * them back from Robolectric's shadow NotificationManager. messageFrom logs the chat client in as
 * the given sender and builds a text message, so the sender decides which text and target screen
 * the chat notification, id 1, gets. The player notification, id 10003, must be ongoing and open
 * MeditationActivity. Its state button must send MusicService the command that matches "start",
 * and cancel must remove it.
 */
package com.yj.healing.helper

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.hyphenate.chat.EMMessage
import com.kotlin.base.common.BaseApplication
import com.yj.healing.HealingApp
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.meditation.service.MusicService
import com.yj.healing.meditation.ui.activity.MeditationActivity
import com.yj.healing.message.ui.activity.AppMsgActivity
import com.yj.healing.message.ui.activity.MsgReplyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {

    /**
     * Getters read the application context and wrap a fresh shadow on every use.
     */
    private val app get() = BaseApplication.context
    private val manager get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() = TestBackend.start()

    @After
    fun tearDown() = TestBackend.stop()

    private fun messageFrom(from: String): EMMessage {
        // A text send message takes the logged-in chat user as its sender, so logging in as from
        // makes from the sender.
        TestBackend.chatLogin(from)
        return EMMessage.createTxtSendMessage("hi", "me")
    }

    private fun text(n: Notification) = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
    private fun opens(n: Notification) = shadowOf(n.contentIntent).savedIntent.component!!.className

    @Test
    fun messagesInBackground_postNotificationsOpeningTheirScreen() {
        // The tests rely on the app being in the background, where incoming messages are posted as
        // notifications.
        assertFalse(HealingApp.isForeground())
        ComHelper.saveEMMessageInfos(true, listOf(messageFrom("friend")))
        // Every chat notification uses id 1, so each post replaces the last one and
        // getNotification(1) always returns the newest.
        var posted = manager.getNotification(1)
        assertEquals(app.getString(R.string.notification_chat), text(posted))
        assertEquals(AppMsgActivity::class.java.name, opens(posted))

        // Messages from "yujia_reply_push" get the reply-to-help text and open MsgReplyActivity
        // instead of AppMsgActivity.
        ComHelper.saveEMMessageInfos(true, listOf(messageFrom("yujia_reply_push")))
        posted = manager.getNotification(1)
        assertEquals(app.getString(R.string.notification_reply_help), text(posted))
        assertEquals(MsgReplyActivity::class.java.name, opens(posted))

        // Messages from "xiaoyu" get their own text but open AppMsgActivity, like a normal chat.
        ComHelper.saveEMMessageInfos(true, listOf(messageFrom("xiaoyu")))
        posted = manager.getNotification(1)
        assertEquals(app.getString(R.string.notification_xiao_yu), text(posted))
        assertEquals(AppMsgActivity::class.java.name, opens(posted))
    }

    @Test
    fun chatAlertAfterThePlayer_staysOnAHighImportanceChannel() {
        // The player notification is posted first, and a chat notification posted after it must
        // still sit on a channel with IMPORTANCE_HIGH.
        NotificationHelper.notifyMed(app, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), Bundle().apply { putString("musicName", "海浪"); putInt("start", 0); putString("type", "4") })
        ComHelper.saveEMMessageInfos(true, listOf(messageFrom("friend")))
        val channelId = manager.getNotification(1).channelId
        assertEquals(NotificationManager.IMPORTANCE_HIGH, (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotificationChannel(channelId).importance)
    }

    @Test
    fun chatNoticesSwitchedOff_noChatNotification() {
        // Setting the chat status to "0" turns chat notifications off, so nothing is posted under
        // id 1.
        UserPrefsHelper.setChatMsgStatus("0")
        ComHelper.saveEMMessageInfos(true, listOf(messageFrom("friend")))
        assertNull(manager.getNotification(1))
    }

    @Test
    fun playerNotification_buttonSendsTheServiceItsCommand() {
        val cover = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        // The values 0, 1 and 2 for "start" map to the play, pause and stop actions in that order.
        for ((start, action) in listOf(0 to MusicService.ACTION_PLAY, 1 to MusicService.ACTION_PAUSE, 2 to MusicService.ACTION_STOP)) {
            NotificationHelper.notifyMed(app, cover, Bundle().apply { putString("musicName", "海浪"); putInt("start", start); putString("type", "4") })
            val posted = manager.getNotification(10003)
            assertTrue(posted.flags and Notification.FLAG_ONGOING_EVENT != 0)
            assertEquals(MeditationActivity::class.java.name, opens(posted))
            // The remote layout is inflated into a FrameLayout so its state button can be clicked,
            // which fires that button's pending intent.
            posted.contentView.apply(app, FrameLayout(app)).findViewById<View>(R.id.notify_music_state).performClick()
            // nextStartedService removes the intent it returns, so each loop pass sees only the
            // service start its own click caused.
            val sent = shadowOf(app as Application).nextStartedService
            assertEquals(MusicService::class.java.name, sent.component!!.className)
            assertEquals(action, sent.action)
        }
        NotificationHelper.cancel()
        assertNull(manager.getNotification(10003))
    }
}
