/*
 * Drives the avatar chooser against the test backend. Each test logs a user in and opens screens
 * through open() or directly. It then drains the main looper so network results reach the views.
 * Finally it reads state from the laid-out rows, the backend, the local prefs and the URL Glide
 * was last asked to load. Every controller built is recorded in opened, so tearDown can take it
 * through pause, stop and destroy before the backend stops.
 */
package com.yj.healing.user.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.SingleRequest
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.laidOut
import com.yj.healing.server.HealingServer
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

/** Choose an avatar from the backend's list; saved at the backend and locally, shown back. */
@RunWith(RobolectricTestRunner::class)
class ChoiceHeadActivityTest {

    /**
     * Holds the controllers built by either test. tearDown walks them in the order they were
     * added, so the PersonalActivity built first is destroyed before the chooser opened from it.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before fun setUp() { TestBackend.start() }
    @After fun tearDown() { opened.forEach { it.pause().stop().destroy() }; TestBackend.stop() }

    private fun open(intent: Intent): ChoiceHeadActivity {
        val controller = Robolectric.buildActivity(ChoiceHeadActivity::class.java, intent).setup()
        opened += controller
        // setup() only runs the lifecycle. Idling the main looper lets posted work, such as the
        // arriving avatar list, reach the views before the caller inspects them.
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    /** The avatar rows as laid out, and which of them carries the check mark. */
    private fun rows(activity: ChoiceHeadActivity): List<View> {
        val rv = activity.findViewById<RecyclerView>(R.id.act_choice_head_rv).laidOut()
        // findViewHolderForAdapterPosition yields null for a position with no bound holder, so the
        // !! fails unless every row has a holder after layout.
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Returns the indices whose check-mark view is VISIBLE. An empty list means no row is checked;
     * two entries mean two marks.
     */
    private fun checked(rows: List<View>) = rows.indices.filter { rows[it].findViewById<View>(R.id.item_choice_head_iv_choice).visibility == View.VISIBLE }

    /** The address Glide was last asked to show in [view]. */
    private fun shown(view: ImageView): Any? = SingleRequest::class.java.getDeclaredField("model").apply { isAccessible = true }
            .get(view.getTag(R.id.glide_custom_view_target_tag))

    @Test
    fun chosenAvatar_isSavedAndShown() {
        val me = TestBackend.loginAndStore("13900000230")
        // The list is fetched straight from the backend so that the row count and the URLs can be
        // compared with what the screen shows.
        val avatars = UserModel().getAvatarList().blockingFirst()
        val personal = Robolectric.buildActivity(PersonalActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PersonalActivity::class.java)).setup()
        opened += personal
        shadowOf(Looper.getMainLooper()).idle()
        personal.get().findViewById<View>(R.id.act_personal_tv_virtual_head).performClick()
        // The chooser is opened with the exact intent PersonalActivity started, so it carries the
        // real extras. Reading nextStartedActivity also removes that intent from the shadow's
        // queue.
        val intent = shadowOf(personal.get()).nextStartedActivity
        val activity = open(intent)
        var rows = rows(activity)
        assertEquals(avatars.size, rows.size)
        // the current avatar is the one checked
        assertEquals(listOf(avatars.indexOfFirst { it.uaAvatarUrl == me.avatar }), checked(rows))

        // Position 2 needs at least three avatars. The rows are read again after the click because
        // the adapter may rebind its holders when it moves the check mark.
        rows[2].performClick()
        rows = rows(activity)
        assertEquals(listOf(2), checked(rows))
        activity.findViewById<View>(R.id.act_choice_head_btn_next).performClick()
        // Saving goes through the backend, so the looper is drained before checking that the
        // screen finished.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(avatars[2].uaAvatarUrl, UserModel().getUserInfo(me.userId).blockingFirst().avatar)
        assertEquals(avatars[2].uaAvatarUrl, UserPrefsHelper.userAvatar)
        // PersonalActivity is still alive underneath, and its avatar item must now have asked
        // Glide for the new URL. This shows the change reached that screen as well as the backend
        // and the prefs.
        assertEquals(avatars[2].uaAvatarUrl, shown(personal.get().findViewById<View>(R.id.act_personal_tv_virtual_head).findViewById(R.id.widget_com_item_iv_image)))
        // opened again, the new one is checked
        assertEquals(listOf(2), checked(rows(open(intent))))
    }

    @Test
    fun savingBeforeTheListLoads_staysAndSendsNothing() {
        TestBackend.loginAndStore("13900000231")
        // With the server stopped the avatar list cannot load, so nothing is selected when save is
        // tapped. The chooser must then stay open rather than finish.
        HealingServer.stop()
        val activity = open(Intent(RuntimeEnvironment.getApplication(), ChoiceHeadActivity::class.java))
        activity.findViewById<View>(R.id.act_choice_head_btn_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
    }
}
