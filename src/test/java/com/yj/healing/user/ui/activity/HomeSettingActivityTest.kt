/*
 * Exercises the personal centre for a freshly logged-in user against the test backend. The single
 * test opens the activity with that user's id and drains the main looper. It then checks the
 * loaded profile, the non-member state, the target screen of each entry, and the share dialog for
 * each share target. Started intents are taken from the activity's shadow one at a time, so each
 * click is matched with the intent it produced.
 */
package com.yj.healing.user.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.SingleRequest
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.pay.ui.activity.PayMainActivity
import com.yj.healing.setting.ui.activity.FeedbackActivity
import com.yj.healing.setting.ui.activity.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The personal centre shows the user, never as a member, and opens its screens. */
@RunWith(RobolectricTestRunner::class)
class HomeSettingActivityTest {

    @Before fun setUp() { TestBackend.start() }
    @After fun tearDown() { TestBackend.stop() }

    /** The address Glide was last asked to show in [view]. */
    private fun shown(view: ImageView): Any? = SingleRequest::class.java.getDeclaredField("model").apply { isAccessible = true }
            .get(view.getTag(R.id.glide_custom_view_target_tag))

    @Test
    fun showsTheUser_opensItsScreens_andSharesThroughTheDialog() {
        val me = TestBackend.loginAndStore("13900000200")
        // what MainActivity's PersonalCenterAction sends
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeSettingActivity::class.java).putExtra("homepage_user_id", me.userId)
        val controller = Robolectric.buildActivity(HomeSettingActivity::class.java, intent).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        // The loading dialog must be closed once the queued user-info request has been handled.
        assertFalse(activity.mLoadingDialog.isShowing)
        assertEquals(me.username, activity.findViewById<TextView>(R.id.act_main_user_nick_tv).text.toString())
        // shown() uses reflection to read the private model field of the Glide request stored
        // under the view's glide_custom_view_target_tag. That field is the avatar URL the view was
        // last asked to load.
        assertEquals(me.avatar, shown(activity.findViewById(R.id.act_main_user_img_iv)))
        assertEquals("您还不是会员", activity.findViewById<TextView>(R.id.act_main_user_member_tv).text.toString())
        // A non-member sees the open-membership button and not the VIP tips view.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.act_main_dredge_member_iv).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.act_main_tips_member_vip_lv).visibility)

        // Each clickable entry maps to the activity it must start. nextStartedActivity removes
        // each intent as it is read, so every click is compared only with its own intent.
        mapOf(R.id.act_main_dredge_member_iv to PayMainActivity::class.java, R.id.act_main_setting_tv to HomepageActivity::class.java,
                R.id.act_main_user_info_tv to PersonalActivity::class.java, R.id.act_main_energy_tv to EnergyActivity::class.java,
                R.id.act_main_issue_tv to FeedbackActivity::class.java, R.id.act_main_more_setting_tv to SettingActivity::class.java
        ).forEach { (id, screen) ->
            activity.findViewById<View>(id).performClick()
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, next.component!!.className)
            // Only the homepage entry is checked for an extra: it must carry the user's own id
            // under homepage_user_id.
            if (screen == HomepageActivity::class.java) assertEquals(me.userId, next.getStringExtra("homepage_user_id"))
        }

        // sharing the app hides the card, and its labels with it; each target gets the link, and the dialog closes
        listOf(R.id.lay_meditation_dag_weixin, R.id.lay_meditation_dag_weixin_circle, R.id.lay_meditation_dag_sina,
                R.id.lay_meditation_dag_qq, R.id.lay_meditation_dag_qq_circle).forEach { id ->
            activity.findViewById<View>(R.id.act_main_share_app_tv).performClick()
            // The dialog is a fragment added on click. Idling lets it be added, so
            // findFragmentByTag can find it.
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = activity.fragmentManager.findFragmentByTag("UmShareDialog")
            // isShown is false when the view or any of its ancestors is not visible, so hiding the
            // card's container is enough for this check.
            assertFalse(dialog.view.findViewById<View>(R.id.share_name).isShown)
            dialog.view.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The tag lookup must come back null after each target. The next pass then opens a
            // fresh dialog rather than finding the old one.
            assertNull(activity.fragmentManager.findFragmentByTag("UmShareDialog"))
        }
        controller.pause().stop().destroy()
    }
}
