/*
 * Tests MoodDetailsActivity as reached from the mood feed, against the test backend. The main test
 * seeds a mood by one account and 17 comments by another, then logs back in as the author. It
 * opens MoodListActivity, taps the first row's content, and builds the details screen from the
 * captured intent. Paging, replying, liking and deleting are then checked both in the backend
 * through MoodModel and in the still-live feed's adapter, so the feed controller is only destroyed
 * at the end. The second test opens an unknown mood id and expects the deleted hint.
 */
package com.yj.healing.mood.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.mood.mvp.model.MoodModel
import com.yj.healing.mood.mvp.model.bean.AddMoodReq
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** One mood with its comments (MoodDetailsActivity), opened from the feed. */
@RunWith(RobolectricTestRunner::class)
class MoodDetailsActivityTest {

    @Before
    fun setUp() = TestBackend.start()

    @After
    fun tearDown() = TestBackend.stop()

    /**
     * Clicks, then advances the main looper's clock two seconds so that posted and delayed work,
     * such as dialogs and backend callbacks, runs before the next assertion.
     */
    private fun click(view: View) { view.performClick(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) }

    private fun RecyclerView.row(position: Int): View {
        // A 100000-pixel-tall layout binds every row, so any index taken from dataList has a
        // holder. A short layout could return null, and the !! would throw.
        measure(0, 0); layout(0, 0, 1080, 100000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Fetches up to 30 comments of the mood straight from the backend and keeps only their text,
     * to check what was stored rather than what is shown.
     */
    private fun comments(mId: String) = MoodModel().getCommentList(mId, "0", "0", 30).blockingFirst().map { it.getcContent() }

    @Test
    fun details_pagesCommentsLikesAndDeletes_feedFollows() {
        val author = TestBackend.loginAndStore("13800000051").userId
        // Only the author id and the content matter to the assertions. mood!! requires the backend
        // to return the created mood.
        val mood = MoodModel().addMood(AddMoodReq(author, "今天有点难过", "114", "22", "2", null, "1.3.2", "")).blockingFirst().mood!!
        TestBackend.loginAndStore("13800000052")
        // 17 comments exceed one page: the details screen first shows 15, and one load-more brings
        // the remaining 2, so 0..16 are all present.
        repeat(17) { MoodModel().pushComment(mood.mId, "评论$it", mood.openId).blockingFirst() }
        // Logging back in as the author makes the mood and the later reply the viewer's own, which
        // the delete menus below rely on.
        TestBackend.loginAndStore("13800000051")

        val feed = Robolectric.buildActivity(MoodListActivity::class.java, Intent()).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val list = feed.get().findViewById<RecyclerView>(R.id.act_mood_list_rv)
        click(list.row(0).findViewById(R.id.item_mood_tv_content))
        val details = Robolectric.buildActivity(MoodDetailsActivity::class.java, shadowOf(feed.get()).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = details.get()
        assertEquals("今天有点难过", activity.findViewById<TextView>(R.id.mood_details_tv_content).text.toString())
        assertEquals(15, activity.mExperienceAdapter.dataList.size)
        // Calls the listener's onLoadMore directly with the refresh layout instead of dragging the
        // view; the looper is then idled so the page arrives.
        MoodDetailsRefreshListener(activity).onLoadMore(activity.findViewById(R.id.act_mood_detail_refresh))
        shadowOf(Looper.getMainLooper()).idle()
        // Compared as sets because the order of the two pages is not asserted.
        assertEquals((0..16).map { "评论$it" }.toSet(), activity.mExperienceAdapter.dataList.map { it.getcContent() }.toSet())

        // an empty reply is refused, a written one is stored and shows in the feed
        click(activity.findViewById(R.id.act_mood_detail_tv_send))
        assertEquals(activity.getString(R.string.help_replay_content_empty_hint), ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.act_mood_detail_et_input).setText("谢谢大家")
        click(activity.findViewById(R.id.act_mood_detail_tv_send))
        // The reply is first in the backend list and also appears in the feed row's comments, so
        // the details screen carries changes back to the feed.
        assertEquals("谢谢大家", comments(mood.mId).first())
        assertEquals("谢谢大家", feed.get().mMoodListAdapter.dataList[0].comments!!.first().cContent)

        // like the mood, then a comment
        click(activity.findViewById(R.id.mood_details_tv_praise))
        // After the like, praiseStatus is "1" both in the backend and in the feed's copy of the
        // mood.
        assertEquals("1", MoodModel().getHelpDetail(mood.mId).blockingFirst().praiseStatus)
        assertEquals("1", feed.get().mMoodListAdapter.dataList[0].praiseStatus)
        val rows = activity.findViewById<RecyclerView>(R.id.mood_details_comment_rv_list)
        // Liking the first comment row raises the first backend comment's praiseCount to "1".
        click(rows.row(0).findViewById(R.id.mind_item_experience_tv_like))
        assertEquals("1", MoodModel().getCommentList(mood.mId, "0", "0", 30).blockingFirst().first().praiseCount)

        // delete one's own comment, then the mood itself
        val mine = activity.mExperienceAdapter.dataList.indexOfFirst { it.getcContent() == "谢谢大家" }
        click(rows.row(mine).findViewById(R.id.mind_item_experience_iv_more))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dia_delete_reply_tv_delete))
        // Every delete takes two taps: delete in the menu, then the positive button of the common
        // confirm dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_positive))
        assertFalse(comments(mood.mId).contains("谢谢大家"))
        click(activity.findViewById(R.id.bar_title_iv_more))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dia_delete_mood_tv_delete))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_positive))
        // Deleting the mood finishes the details screen and empties both the backend's first page
        // and the feed.
        assertTrue(activity.isFinishing)
        assertTrue(MoodModel().getMoodList(15, "0").blockingFirst().isEmpty())
        assertTrue(feed.get().mMoodListAdapter.dataList.isEmpty())
        details.pause().stop().destroy()
        feed.pause().stop().destroy()
    }

    @Test
    fun deletedMood_showsItsHint() {
        TestBackend.loginAndStore("13800000053")
        // The mood id passed under "mood_id" matches no mood in the backend.
        val details = Robolectric.buildActivity(MoodDetailsActivity::class.java, Intent().putExtra("mood_id", "404404")).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, details.get().findViewById<View>(R.id.act_mood_detail_ll_delete_hint).visibility)
        // The deleted hint shows while the reply input is hidden.
        assertEquals(View.GONE, details.get().findViewById<View>(R.id.act_mood_detail_cl_input).visibility)
        details.pause().stop().destroy()
    }
}
