/*
 * Drives the home screen, MainActivity, under Robolectric against TestBackend. build runs an
 * activity up to visible and records its controller, so tearDown can pause, stop and destroy each
 * one, newest first, before the backend stops. setUp clears the stored user, the refused versions
 * and the music keys, so each test starts logged out with no last track. tap and nextScreen read
 * the screen a click starts, and recordLastTrack writes the preferences that the resume panel is
 * built from. Later tests cover the update dialog fed by an edited seed and the two chat
 * disconnect cases.
 */
package com.yj.healing.main.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.hyphenate.EMError
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.utils.MmkvUtil
import com.kotlin.base.utils.SpUtils
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.nextScreen
import com.yj.healing.db.AppDatabase
import com.yj.healing.db.ImUserInfo
import com.yj.healing.helper.MeditationUtils
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.main.ui.fragment.CheckVersionFragment
import com.yj.healing.login.ui.activity.LoginActivity
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.meditation.ui.activity.MeditationMainActivity
import com.yj.healing.message.ui.activity.AppMsgActivity
import com.yj.healing.mindfulness.ui.activity.MindfulnessActivity
import com.yj.healing.mindfulness.ui.activity.MindfulnessMainActivity
import com.yj.healing.mood.ui.activity.MoodListActivity
import com.yj.healing.server.HealingServer
import com.yj.healing.user.ui.activity.HomeSettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** The home: planets, login gate, music, resume panel; the version check; logged in elsewhere. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Every controller made through build, in creation order, so tearDown can shut them down in
     * reverse.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        TestBackend.start()
        UserPrefsHelper.putUserInfo(null)
        MmkvUtil.getInstance().remove("sp_version_refuse_set")
        listOf("is_set_setting_music_unlock", "music_type_start", "mindfulness_record_music_bean").forEach { SpUtils.getInstance().remove(it) }
    }

    @After
    fun tearDown() {
        controllers.reversed().forEach { it.pause().stop().destroy() }
        // Removes the healing.seed property that the version test sets.
        System.clearProperty("healing.seed")
        TestBackend.stop()
    }

    /**
     * setup() drives create, start, post-create, resume and visible, so the activity is on screen
     * when the controller is returned.
     */
    private fun <T : Activity> build(type: Class<T>, intent: Intent? = null) = Robolectric.buildActivity(type, intent).setup().also { controllers += it }

    private fun open(): MainActivity = build(MainActivity::class.java).get()

    /**
     * Reads MeditationUtils' private mediaPlayer field by reflection. The tests treat null as no
     * background music playing.
     */
    private fun playing(): Any? = MeditationUtils::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(MeditationUtils)

    /** Taps a view behind helper.Utils.isClickAllowed (real clock) and returns the screen it starts (not the permission requests). */
    private fun tap(home: Activity, id: Int): Intent {
        TestBackend.allowNextTap()
        home.findViewById<View>(id).performClick()
        return home.nextScreen()!!
    }

    private fun recordLastTrack(title: String) {
        // The track is stored as fastjson JSON together with music_type_start set to 2. This pair
        // is what the resume panel tests rely on.
        SpUtils.getInstance().putString("mindfulness_record_music_bean", JSON.toJSONString(MeditationListInfo().apply { setmTitle(title) }))
        SpUtils.getInstance().put("music_type_start", 2)
    }

    @Test
    fun planets_openMeditationMindfulnessMoodSquareAndStories() {
        val home = open()
        // Each planet must start its own screen. tap uses !!, so a planet that starts nothing
        // fails the test.
        mapOf(R.id.act_main_tv_meditation to MeditationMainActivity::class.java, R.id.act_main_tv_mindfulness to MindfulnessMainActivity::class.java,
            R.id.act_main_tv_mood to MoodListActivity::class.java, R.id.act_main_tv_introduce to StoryActivity::class.java).forEach { (planet, screen) ->
            assertEquals(screen.name, tap(home, planet).component!!.className)
        }
    }

    @Test
    fun messagesAndPersonalCentre_askForLoginWhenLoggedOut_openWhenLoggedIn() {
        val home = open()
        // no one-tap sign-in off a carrier network: the phone login screen
        assertEquals(LoginActivity::class.java.name, tap(home, R.id.act_main_iv_message).component!!.className)
        assertEquals(LoginActivity::class.java.name, tap(home, R.id.act_main_tv_personal).component!!.className)

        // Once a user is stored, the same two taps open messages and the personal page, and the
        // personal page gets that user's id.
        val user = TestBackend.loginAndStore("13900000100")
        assertEquals(AppMsgActivity::class.java.name, tap(home, R.id.act_main_iv_message).component!!.className)
        val personal = tap(home, R.id.act_main_tv_personal)
        assertEquals(HomeSettingActivity::class.java.name, personal.component!!.className)
        assertEquals(user.userId, personal.getStringExtra("homepage_user_id"))
    }

    @Test
    fun backgroundMusic_playsWhileShown_andStaysSilentWhenSwitchedOff() {
        // Registers media info of 1000 ms for the music URL so Robolectric's media player can
        // accept this data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.example/meditation/shouyebeijing.mp3"), ShadowMediaPlayer.MediaInfo(1000, 0))
        val controller = build(MainActivity::class.java)
        // Advances the main looper 600 ms before checking that a player exists.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600))
        assertNotNull(playing())
        controller.pause()
        // Pausing home leaves no player in the field.
        assertNull(playing())
        // Storing false under this key turns home music off, so the resume below starts no player.
        SpUtils.getInstance().putBoolean("is_set_setting_music_unlock", false)
        controller.resume()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600))
        assertNull(playing())
    }

    @Test
    fun lastTrack_canBeResumed_orItsPanelClosed() {
        recordLastTrack("静心呼吸")
        val controller = build(MainActivity::class.java)
        val home = controller.get()
        val panel = home.findViewById<View>(R.id.lay_meditation_content)
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals("静心呼吸", home.findViewById<TextView>(R.id.act_main_tv_music_name).text.toString())
        home.findViewById<View>(R.id.act_main_tv_play).performClick()
        val play = shadowOf(home).nextStartedActivity
        assertEquals(MindfulnessActivity::class.java.name, play.component!!.className)
        assertEquals("静心呼吸", (play.getSerializableExtra("info") as MeditationListInfo).getmTitle())

        home.findViewById<View>(R.id.act_main_tv_close).performClick()
        assertEquals(View.GONE, panel.visibility)
        // A pause and resume do not bring a closed panel back.
        controller.pause().resume()
        assertEquals(View.GONE, panel.visibility)
    }

    @Test
    fun newerBackendVersion_showsTheUpdateDialog_refusedOnceNotOfferedAgain() {
        val seed = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        // Copies the seed with the newest version raised from 1.3.2 to 1.4.0.
        seed.writeText(File("stubs/server/seed.json").readText().replace("\"vAppVersion\": \"1.3.2\"", "\"vAppVersion\": \"1.4.0\""))
        System.setProperty("healing.seed", seed.path)
        // Started again after the property is set, so the server uses the edited seed.
        HealingServer.start(0)

        val home = open()
        // The dialog is added through a fragment transaction. Executing pending transactions makes
        // it findable by tag.
        home.fragmentManager.executePendingTransactions()
        val dialog = home.fragmentManager.findFragmentByTag("CheckVersionFragment") as CheckVersionFragment
        dialog.view!!.findViewById<View>(R.id.frag_check_version_tv_refuse).performClick()
        // Refusing stores 1.4.0 in the refused set, and the second home below then shows no
        // dialog.
        assertTrue(MmkvUtil.getInstance().getStringSet("sp_version_refuse_set")!!.contains("1.4.0"))

        val again = open()
        again.fragmentManager.executePendingTransactions()
        assertNull(again.fragmentManager.findFragmentByTag("CheckVersionFragment"))
    }

    @Test
    fun loggedInElsewhere_clearsTheLocalUser_andRestartsTheHomeLoggedOut() {
        val user = TestBackend.loginAndStore("13900000101")
        // A sent message and a stored peer give the disconnect something to clear, so the checks
        // below can show they are gone.
        TestBackend.chatReset(user)
        TestBackend.chatLogin(user)
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("你好", "peer"))
        val peers = AppDatabase.getInstance(BaseApplication.context)!!.imUserInfoDao()
        peers.insert(ImUserInfo("9", "", "小雨", "peer"))
        recordLastTrack("静心呼吸")
        val homeController = build(MainActivity::class.java)
        val home = homeController.get()
        // Home is paused and stopped and a StoryActivity is opened on top, so the restart must
        // also close that screen.
        homeController.pause().stop()
        val story = build(StoryActivity::class.java).get()

        // Calls the listener directly with the error code for a login on another device.
        home.connectionListener.onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE)
        assertEquals("您的账号已在其他设备登录", ShadowToast.getTextOfLatestToast())
        assertEquals("", UserPrefsHelper.getUserId())
        assertNull(EMClient.getInstance().currentUser)
        // Logs back into chat only to read the conversation and confirm that its messages are
        // gone.
        TestBackend.chatLogin(user)
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("peer", EMConversation.EMConversationType.Chat, false).allMsgCount)
        assertTrue(peers.getAll().isEmpty())
        // Advances the looper one second before checking that both screens finished and that home
        // was started again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(story.isFinishing && home.isFinishing)
        val restart = shadowOf(home).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // the new home has no last track to resume
        assertEquals(View.GONE, build(MainActivity::class.java, restart).get().findViewById<View>(R.id.lay_meditation_content).visibility)
        // Resets the chat account so its messages do not carry into later tests.
        TestBackend.chatReset(user)
    }

    @Test
    fun removedAccount_withTheHomeOnTop_hidesItsPanelAndBadge_withoutARestart() {
        val sender = TestBackend.login("13900000102")
        val user = TestBackend.loginAndStore("13900000103")
        // The sender sends one message to the user's open id, which gives home a badge of 1.
        TestBackend.chatReset(sender, user)
        TestBackend.chatLogin(sender)
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("你好", user.openId))
        TestBackend.chatLogin(user)
        recordLastTrack("静心呼吸")
        val home = open()
        val badge = home.findViewById<TextView>(R.id.act_main_tv_msg_count)
        assertEquals(View.VISIBLE to "1", badge.visibility to badge.text.toString())

        // Unlike a login elsewhere, a removed account with home in front keeps home open: the
        // local user is cleared, the badge and panel are hidden, and no new screen starts.
        home.connectionListener.onDisconnected(EMError.USER_REMOVED)
        assertEquals("", UserPrefsHelper.getUserId())
        assertEquals(View.GONE, badge.visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.lay_meditation_content).visibility)
        assertFalse(home.isFinishing)
        assertNull(home.nextScreen())
        TestBackend.chatReset(sender, user)
    }
}
