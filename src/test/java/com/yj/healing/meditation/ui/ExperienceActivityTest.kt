/*
 * Runs ExperienceActivity against TestBackend with two experiences stored in setUp: first another
 * user's on track 4011, then the logged-in user's on 3011. The activity holds two fragments, the
 * newest list first and the featured list second. The test taps rows in the newest list and checks
 * the backend through MeditationModel after each action. Step order matters: the like must come
 * before the featured refresh, and the own entry is deleted last so that positions 0 and 1 stay
 * valid until then.
 */
package com.yj.healing.meditation.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.common.BaseApplication
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.meditation.mvp.model.MeditationModel
import com.yj.healing.meditation.ui.activity.ExperienceActivity
import com.yj.healing.meditation.ui.adapter.ExperienceAdapter
import com.yj.healing.meditation.ui.fragment.ExperienceFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The newest and featured experiences, with like, delete own and report. */
@RunWith(RobolectricTestRunner::class)
class ExperienceActivityTest {

    @Before
    fun setUp() {
        TestBackend.start()
        TestBackend.loginAndStore("13800000042")
        // The other user's entry is pushed first so the logged-in user's entry is newer, and the
        // final login is the author of the 3011 entry.
        MeditationModel().pushExperience("4011", "别人的心得", "0", "雨声").blockingSubscribe()
        TestBackend.loginAndStore("13800000041")
        MeditationModel().pushExperience("3011", "我的心得", "0", "睡前放松").blockingSubscribe()
    }

    @After
    fun tearDown() = TestBackend.stop()

    /**
     * Gives the RecyclerView a fixed 1080x1920 layout so view holders exist for the positions the
     * test taps.
     */
    private fun Fragment.list(id: Int) = view!!.findViewById<RecyclerView>(id).apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    private fun RecyclerView.click(position: Int, child: Int) {
        // Throws if the position has no laid-out view holder.
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(child).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads the adapter's data rather than the views, so a removal shows up right after the dialog
     * confirms.
     */
    private fun contents(list: RecyclerView) = (list.adapter as ExperienceAdapter).dataList.map { it.msContent }

    @Test
    fun newestTab_likeReportAndDeleteOwn_featuredTabOrdersByLikes() {
        val controller = Robolectric.buildActivity(ExperienceActivity::class.java, Intent(BaseApplication.context, ExperienceActivity::class.java)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The destructuring relies on the fragment manager listing newest before featured.
        val (newest, featured) = controller.get().supportFragmentManager.fragments
        val list = newest.list(R.id.act_new_experience_list_rv)
        assertEquals(listOf("我的心得", "别人的心得"), contents(list))

        // Position 1 is the other user's entry; the like is checked at the backend, not in the
        // row.
        list.click(1, R.id.item_meditation_per_like)
        val others = MeditationModel().getMeditationSentiment("1", "4011", "3", "0").blockingFirst().single()
        assertEquals(listOf("1", "1"), listOf(others.praiseCount, others.praiseStatus))

        // featured: a pull to refresh puts the liked, older entry first
        val featuredList = featured.list(R.id.act_experience_list_rv)
        // The featured list keeps the order it loaded with until loadList(true, "0") reloads it
        // after the like.
        assertEquals(listOf("我的心得", "别人的心得"), contents(featuredList))
        (featured as ExperienceFragment).loadList(true, "0")
        assertEquals(listOf("别人的心得", "我的心得"), contents(featuredList))

        list.click(1, R.id.item_meditation_per_iv_more)
        // The complaint sheet is found on the platform fragment manager, not the support one.
        val complaint = controller.get().fragmentManager.findFragmentByTag("complaintMoodFragment")
        complaint.view!!.findViewById<View>(R.id.frag_complaint_mood_tv_content1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(controller.get().getString(R.string.complaint_success), ShadowToast.getTextOfLatestToast())

        // own entry: the bottom menu, then a confirm dialog, then the backend drops it
        TestBackend.allowNextTap()
        list.click(0, R.id.item_meditation_per_iv_more)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dia_delete_experience_tv_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_common_tv_positive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Both the adapter and a backend query with no track id keep only the other user's entry.
        assertEquals(listOf("别人的心得"), contents(list))
        assertEquals(listOf("别人的心得"), MeditationModel().getMeditationSentiment("0", "", "15", "0").blockingFirst().map { it.msContent })

        controller.pause().stop().destroy()
    }
}
