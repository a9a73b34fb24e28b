/*
 * Robolectric tests that drive the nickname screen the way a user reaches it, against a
 * TestBackend started before and stopped after each test. openFromPersonal builds
 * PersonalActivity, clicks its nickname row and builds NicknameActivity from the intent that click
 * started. Each controller goes into opened, so tearDown closes them all. One test follows a saved
 * name into the backend, UserPrefsHelper, the personal row and the home screen; the other checks
 * when the save button is enabled and that a refused name changes nothing.
 */
package com.yj.healing.user.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.login.mvp.model.bean.LoginInfo
import com.yj.healing.user.mvp.model.UserModel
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Edit the nickname from personal info; saved at the backend and locally, shown back. */
@RunWith(RobolectricTestRunner::class)
class NicknameActivityTest {

    /**
     * Holds controllers of several activity types (home, personal, nickname), so the element type
     * is a star projection.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before fun setUp() { TestBackend.start() }
    /**
     * Every opened activity is paused, stopped and destroyed before the backend is stopped.
     */
    @After fun tearDown() { opened.forEach { it.pause().stop().destroy() }; TestBackend.stop() }

    /** Personal info, then its nickname row: the intent it sends opens the nickname screen. */
    private fun openFromPersonal(): Pair<PersonalActivity, NicknameActivity> {
        val personal = Robolectric.buildActivity(PersonalActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PersonalActivity::class.java)).setup()
        opened += personal
        // Runs the work posted to the main looper during setup, so the profile has loaded before
        // the row is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        personal.get().findViewById<View>(R.id.act_personal_tv_virtual_nickname).performClick()
        // Builds the screen from the intent PersonalActivity actually started, so it gets exactly
        // the extras the row sends.
        val nickname = Robolectric.buildActivity(NicknameActivity::class.java, shadowOf(personal.get()).nextStartedActivity).setup()
        opened += nickname
        return personal.get() to nickname.get()
    }

    /**
     * Reads the name back from the backend itself, waiting on the first emission, rather than
     * trusting the screen or local prefs.
     */
    private fun backendName(me: LoginInfo) = UserModel().getUserInfo(me.userId).blockingFirst().username

    @Test
    fun newNickname_isSavedAndShownOnPersonalInfo() {
        // Each test logs in with a phone number of its own.
        val me = TestBackend.loginAndStore("13900000220")
        // the personal centre stays behind personal info
        val home = Robolectric.buildActivity(HomeSettingActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HomeSettingActivity::class.java)
                .putExtra("homepage_user_id", me.userId)).setup().pause().stop()
        // Kept in opened so tearDown destroys it, although it was already stopped above.
        opened += home
        val (personal, activity) = openFromPersonal()
        val field = activity.findViewById<EditText>(R.id.act_nickname_et_value)
        // The field starts out filled with the current name.
        assertEquals(me.username, field.text.toString())

        field.setText("晚风220")
        activity.findViewById<Button>(R.id.act_nickname_btn_next).performClick()
        // Lets the save request's result be handled on the main thread before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("晚风220", backendName(me))
        assertEquals("晚风220", UserPrefsHelper.getUserNickname())
        assertTrue(activity.isFinishing)
        // PersonalActivity is still alive behind the nickname screen and shows the new name
        // without being reopened.
        assertEquals("晚风220", personal.findViewById<View>(R.id.act_personal_tv_virtual_nickname)
                .findViewById<TextView>(R.id.widget_com_item_tv_content).text.toString())
        // Brings the stopped home screen back to the front; it must show the new name on return.
        home.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("晚风220", home.get().findViewById<TextView>(R.id.act_main_user_nick_tv).text.toString())
    }

    @Test
    fun emptyNicknameCannotBeSaved_andARefusedOneKeepsTheOld() {
        val me = TestBackend.loginAndStore("13900000221")
        val (_, activity) = openFromPersonal()
        val field = activity.findViewById<EditText>(R.id.act_nickname_et_value)
        val save = activity.findViewById<Button>(R.id.act_nickname_btn_next)
        field.setText("")
        // Empty text disables saving.
        assertFalse(save.isEnabled)

        // the backend refuses a sensitive word: the screen stays and says so, nothing is stored
        field.setText("敏感词")
        // Any non-empty text enables the button again; refusing the name is left to the backend.
        assertTrue(save.isEnabled)
        save.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The refusal is shown as the string resource user_nickname_same_hint.
        assertEquals(activity.getString(R.string.user_nickname_same_hint), ShadowToast.getTextOfLatestToast())
        // The screen stays open, and both the backend and local prefs keep the old name.
        assertFalse(activity.isFinishing)
        assertEquals(me.username, backendName(me))
        assertEquals(me.username, UserPrefsHelper.getUserNickname())
    }
}
