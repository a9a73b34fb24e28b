/*
 * Drives SettingActivity against the local backend. It covers the planet-music switch stored in
 * SpUtils, and clearing the cache, which reports the size freed and then hides its panel. It also
 * covers logging out, cancelling the account behind a confirmation dialog, and the rows that open
 * other screens. Cache clearing and account cancellation run on the real IO and main schedulers.
 * Because those two results arrive on other threads, the tests wait for them with
 * TestBackend.waitFor.
 */
package com.yj.healing.setting.ui.activity

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.hyphenate.chat.EMClient
import com.kotlin.base.utils.SpUtils
import com.kotlin.base.widgets.CommonDialog
import com.kyleduo.switchbutton.SwitchButton
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.main.ui.activity.MainActivity
import com.yj.healing.user.mvp.model.UserModel
import com.yj.healing.user.ui.activity.BrowserActivity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The settings screen as HomeSettingActivity opens it (no extras). */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    @Before fun setUp() { TestBackend.start() }
    @After fun tearDown() { TestBackend.stop() }

    private fun open() = Robolectric.buildActivity(SettingActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SettingActivity::class.java)).setup()

    /** Glide clears its disk cache only off the main thread: cache work runs on the real IO and main schedulers. */
    private fun realSchedulers() {
        // Passing null removes any installed scheduler hook, so Schedulers.io() and
        // AndroidSchedulers.mainThread() go back to their default schedulers.
        RxJavaPlugins.setIoSchedulerHandler(null)
        RxAndroidPlugins.setMainThreadSchedulerHandler(null)
    }

    /**
     * Each call takes the next started intent from the shadow's queue, so repeated calls see
     * intents in the order they were started.
     */
    private fun started(activity: SettingActivity) = shadowOf(activity).nextStartedActivity

    @Test
    fun planetMusicToggles_andClearingTheCacheShowsTheSizeDrop() {
        val controller = open()
        val activity = controller.get()
        val music = activity.findViewById<View>(R.id.act_setting_music).findViewById<SwitchButton>(R.id.layout_notification_item_switch)
        assertTrue(music.isChecked)
        music.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertFalse(music.isChecked)
        // The default true proves false was written under the key.
        assertFalse(SpUtils.getInstance().getBoolean("is_set_setting_music_unlock", true))

        // Exactly 3 * 1024 = 3072 bytes, which the panel reports as "3.00K"; the second pass finds
        // the cache already empty and reports "0K".
        File(activity.cacheDir, "img/a.jpg").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(3 * 1024))
        realSchedulers()
        val finish = { activity.findViewById<TextView>(R.id.layout_clear_cache_tv_finish) }
        for (size in listOf("3.00K", "0K")) {
            activity.findViewById<View>(R.id.act_setting_tv_clear_cache).performClick()
            // Polls because clearing finishes on real threads; the safe call covers a finish label
            // that is not yet in the view hierarchy.
            TestBackend.waitFor { finish()?.visibility == View.VISIBLE }
            assertEquals(activity.getString(R.string.setting_clear_cache_finish, size), finish().text.toString())
            // Advances the main looper clock two seconds so the panel's delayed hide runs.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.layout_clear_cache_cl).visibility)
        }
        controller.pause().stop().destroy()
    }

    @Test
    fun logOut_clearsUserChatAndStores_andRestartsHome() {
        val user = TestBackend.loginAndStore("13900000400")
        // Logs the user into the chat client too, so logging out can be checked to sign that
        // client out.
        TestBackend.chatLogin(user)
        SpUtils.getInstance().putString("save_noise_cache", "rain")
        val controller = open()
        val activity = controller.get()
        activity.findViewById<View>(R.id.act_setting_btn_withdraw_account).performClick()
        shadowOf(getMainLooper()).idle()
        // Logging out empties the stored user id, signs out of chat, removes the noise cache key
        // and restarts MainActivity.
        assertEquals("", UserPrefsHelper.getUserId())
        assertNull(EMClient.getInstance().currentUser)
        assertFalse(SpUtils.getInstance().contains("save_noise_cache"))
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, started(activity).component!!.className)
        controller.pause().stop().destroy()
    }

    @Test
    fun cancelAccount_onlyAfterConfirming_removesItAtTheBackend() {
        val user = TestBackend.loginAndStore("13900000401")
        val controller = open()
        val activity = controller.get()
        val row = activity.findViewById<View>(R.id.act_setting_tv_cancel_account)
        row.performClick()
        (ShadowDialog.getLatestDialog() as CommonDialog).findViewById<View>(R.id.dialog_common_tv_negative).performClick()
        // The negative button removes nothing: the account still exists at the backend and
        // locally.
        assertEquals(user.userId, UserModel().getUserInfo(user.userId).blockingFirst().userId)
        assertEquals(user.userId, UserPrefsHelper.getUserId())

        row.performClick()
        realSchedulers()
        (ShadowDialog.getLatestDialog() as CommonDialog).findViewById<View>(R.id.dialog_common_tv_positive).performClick()
        // Cancellation finishes on real threads, so the test waits until the activity is
        // finishing.
        TestBackend.waitFor { activity.isFinishing }
        assertEquals("", UserPrefsHelper.getUserId())
        assertEquals(MainActivity::class.java.name, started(activity).component!!.className)
        // Maps success to false and any error to true, so this passes only if the backend no
        // longer finds the user.
        assertTrue(UserModel().getUserInfo(user.userId).map { false }.onErrorReturnItem(true).blockingFirst())
        controller.pause().stop().destroy()
    }

    @Test
    fun rows_openNotificationsAboutAndTheAgreementPages() {
        val controller = open()
        val activity = controller.get()
        // Each entry is ((row id to activity class) to expected URL extra); the rows that do not
        // open a web page expect null, which getStringExtra returns when the extra is absent.
        val pages = listOf(R.id.act_setting_tv_notification_management to NotificationActivity::class.java.name to null,
                R.id.act_setting_tv_about_yu to AboutActivity::class.java.name to null,
                R.id.act_setting_tv_service_agreement to BrowserActivity::class.java.name to "https://www.app-host.example/agreement/softagreement.html",
                R.id.act_setting_tv_privacy_policy to BrowserActivity::class.java.name to "https://www.app-host.example/agreement/agreement.html")
        for ((row, url) in pages) {
            activity.findViewById<View>(row.first).performClick()
            val page = started(activity)
            assertEquals(row.second, page.component!!.className)
            assertEquals(url, page.getStringExtra("key_web_view_url"))
        }
        controller.pause().stop().destroy()
    }
}
