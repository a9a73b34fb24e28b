/*
 * Tests MoodListActivity, the mood feed, against the test backend, with the test registered on the
 * EventBus to count MainPhoneEvent posts. postMoods seeds moods under a separate author account,
 * after which login switches the stored session to the viewer. rowOf lays the list out tall and
 * finds a mood's row by id, and pull drags the SmartRefreshLayout to refresh or load more. The
 * tests cover cursor paging, the offline cache and the first-visit sheet; row actions and the
 * login prompt when logged out; and the picture viewer, homepage and chat links.
 */
package com.yj.healing.mood.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.utils.SpUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.chat.ui.activity.ChatActivity
import com.yj.healing.help.mvp.model.event.MainPhoneEvent
import com.yj.healing.drag
import com.yj.healing.laidOut
import com.yj.healing.mood.mvp.model.MoodModel
import com.yj.healing.mood.mvp.model.bean.AddMoodReq
import com.yj.healing.user.ui.activity.HomepageActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The mood feed (MoodListActivity) and what its rows offer. */
@RunWith(RobolectricTestRunner::class)
class MoodListActivityTest {

    /**
     * Each MainPhoneEvent here is one login prompt the screen raised instead of performing a row
     * action.
     */
    private val loginAsked = mutableListOf<MainPhoneEvent>()

    @Subscribe
    fun onLogin(event: MainPhoneEvent) { loginAsked += event }

    @Before
    fun setUp() {
        TestBackend.start()
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        TestBackend.stop()
    }

    /**
     * Stores the viewer's session for the screen and returns the user id.
     */
    private fun login(phone: String): String = TestBackend.loginAndStore(phone).userId

    /** [count] moods by another user, oldest first; the last one's id. */
    private fun postMoods(count: Int, pictures: String? = null): String {
        // The author only logs in (without loginAndStore), so callers set the viewer's stored
        // session with login() afterwards.
        val author = TestBackend.login("13900000541").userId
        // Contents run "心情0" upward in posting order, so the highest index is the newest.
        // pictures, when given, is passed through as a comma-separated string.
        return (0 until count).map { MoodModel().addMood(AddMoodReq(author, "心情$it", "114", "22", "1", pictures, "1.3.2", "")).blockingFirst().mood!!.mId }.last()
    }

    private fun open(): ActivityController<MoodListActivity> =
        Robolectric.buildActivity(MoodListActivity::class.java, Intent()).setup()

    /**
     * Drops the banner entry, which the adapter holds as a mood with id "-1".
     */
    private fun MoodListActivity.moods() = mMoodListAdapter.dataList.filter { it.mId != "-1" }

    private fun MoodListActivity.rowOf(mId: String): View = findViewById<RecyclerView>(R.id.act_mood_list_rv).run {
        measure(0, 0); layout(0, 0, 1080, 100000)
        // indexOfFirst gives -1 for an id not in the list, and the !! on the missing holder then
        // throws.
        findViewHolderForAdapterPosition(mMoodListAdapter.dataList.indexOfFirst { it.mId == mId })!!.itemView
    }

    /** Drags a finger [dy] pixels down the list from its top (up from its end when negative) and lets go. */
    private fun MoodListActivity.pull(dy: Int) {
        // Scrolls to the end for an upward drag (load more) or to the top for a downward drag
        // (refresh), so the gesture reaches the matching edge.
        findViewById<RecyclerView>(R.id.act_mood_list_rv).scrollToPosition(if (dy < 0) mMoodListAdapter.itemCount - 1 else 0)
        findViewById<View>(R.id.act_mood_list_refresh).laidOut().drag(dy)
    }

    private fun click(view: View) { view.performClick(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) }

    private fun detail(mId: String) = MoodModel().getHelpDetail(mId).blockingFirst()

    @Test
    fun feed_pagesByCursorUntilNoMore_offlineFromCache_hintOnce() {
        postMoods(17)
        login("13900000542")
        // Removing the flag makes this the first visit, so the hint sheet shows.
        SpUtils.getInstance().remove("sp_is_first_to_mood_list")
        val controller = open()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        // the newest 15, shuffled, with the banner row at index 9
        assertEquals((2..16).map { "心情$it" }.toSet(), activity.moods().map { it.mMoodContent }.toSet())
        assertEquals("-1", activity.mMoodListAdapter.dataList[9].mId)
        // the etiquette sheet shows on the first visit; "got it" puts it away for good
        val hint = activity.fragmentManager.findFragmentByTag("listHintFragment") as android.app.DialogFragment
        click(hint.dialog.findViewById(R.id.frag_list_hint_btn_know))
        // The button stores false, which is why the offline open below shows no sheet.
        assertFalse(SpUtils.getInstance().getBoolean("sp_is_first_to_mood_list", true))

        // pulled up at the end of the list: the last two moods are appended, and the footer then loads no more
        activity.pull(-600)
        assertEquals((0..16).map { "心情$it" }.toSet(), activity.moods().map { it.mMoodContent }.toSet())
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.act_mood_list_refresh)
        // Once nothing more is left, the layout returns to None and the footer shows the nothing
        // text.
        assertEquals(RefreshState.None, refresh.state)
        assertEquals(activity.getString(R.string.srl_footer_nothing), refresh.refreshFooter!!.view.findViewById<TextView>(R.id.srl_classics_title).text.toString())
        activity.pull(-600)
        // A second pull at the end adds nothing, and the count stays at 17.
        assertEquals(17, activity.moods().size)
        // pulled down: a mood posted meanwhile shows
        val added = postMoods(1)
        // A refresh from the top fetches the first page again, which now includes the new mood.
        activity.pull(600)
        assertTrue(activity.moods().any { it.mId == added })
        controller.pause().stop().destroy()

        // offline: the last first page (the refreshed one) comes from the cache, no sheet this time
        shadowOf(activity.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = open()
        // The cached page is the refreshed one: the newest 15 of 18 moods, which are the new "心情0"
        // plus 心情3..心情16.
        assertEquals((3..16).map { "心情$it" }.toSet() + "心情0", offline.get().moods().map { it.mMoodContent }.toSet())
        assertNull(offline.get().fragmentManager.findFragmentByTag("listHintFragment"))
        offline.pause().stop().destroy()
    }

    @Test
    fun rows_likeCommentReportDelete_loggedOutAsksLogin() {
        postMoods(1)
        val viewer = login("13900000543")
        // The viewer's own mood, posted after the other author's mood.
        val own = MoodModel().addMood(AddMoodReq(viewer, "我的心情", "114", "22", "1", null, "1.3.2", "")).blockingFirst().mood!!.mId
        val controller = open()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        // Any mood that is not the viewer's own.
        val other = activity.moods().first { it.mId != own }.mId

        click(activity.rowOf(other).findViewById(R.id.item_mood_tv_praise))
        // The first tap likes (count and status "1"); the second undoes it, back to "0".
        assertEquals(listOf("1", "1"), detail(other).run { listOf(praiseCount, praiseStatus) })
        click(activity.rowOf(other).findViewById(R.id.item_mood_tv_praise))
        assertEquals(listOf("0", "0"), detail(other).run { listOf(praiseCount, praiseStatus) })

        // The comment button opens the feed's shared input. Sending posts to that mood and clears
        // the input.
        click(activity.rowOf(other).findViewById(R.id.item_mood_list_push_pl))
        activity.findViewById<EditText>(R.id.act_mood_list_et_input).setText("抱抱你")
        click(activity.findViewById(R.id.act_mood_list_tv_send))
        assertEquals(listOf("抱抱你"), MoodModel().getCommentList(other, "0", "0", 15).blockingFirst().map { it.getcContent() })
        assertEquals("", activity.findViewById<EditText>(R.id.act_mood_list_et_input).text.toString())

        // someone else's mood: report it with the third reason
        click(activity.rowOf(other).findViewById(R.id.item_mood_iv_more))
        // For someone else's mood, the more button opens the report sheet; choosing reason three
        // reports it and toasts success.
        val report = activity.fragmentManager.findFragmentByTag("complaintMoodFragment") as android.app.DialogFragment
        click(report.dialog.findViewById(R.id.frag_complaint_mood_tv_content3))
        assertEquals(activity.getString(R.string.complaint_success), ShadowToast.getTextOfLatestToast())

        // one's own mood: delete after confirming
        TestBackend.allowNextTap()
        // For the viewer's own mood, the more button offers delete instead, confirmed through the
        // common dialog.
        click(activity.rowOf(own).findViewById(R.id.item_mood_iv_more))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dia_delete_mood_tv_delete))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_positive))
        assertFalse(activity.moods().any { it.mId == own })
        // The backend's first page then holds only the other mood.
        assertEquals(listOf(other), MoodModel().getMoodList(15, "0").blockingFirst().map { it.mId })

        // Blanking the stored user id makes the screen treat the viewer as logged out, so each of
        // the three taps below posts a MainPhoneEvent instead of acting, which gives 3.
        com.kotlin.base.utils.MmkvUtil.getInstance().putString("sp_user_id", "")
        click(activity.rowOf(other).findViewById(R.id.item_mood_tv_praise))
        click(activity.rowOf(other).findViewById(R.id.item_mood_iv_user_ic))
        click(activity.rowOf(other).findViewById(R.id.item_mood_tv_chat))
        assertEquals(3, loginAsked.size)
        controller.pause().stop().destroy()
    }

    @Test
    fun rows_picturesFullScreen_authorHomepageAndChat() {
        // Two comma-separated picture URLs give two thumbnails in the row.
        val mId = postMoods(1, "https://img.example/a.png,https://img.example/b.png")
        login("13900000544")
        val controller = open()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        // Tapping the second thumbnail opens the watcher showing "2/2".
        click((activity.rowOf(mId).findViewById<ViewGroup>(R.id.item_mood_fl_pics)).getChildAt(1))
        assertEquals("2/2", activity.findViewById<TextView>(R.id.widget_image_watcher_tv_index).text.toString())
        // Back closes the watcher view rather than finishing the activity.
        activity.onBackPressed()
        assertNull(activity.findViewById(R.id.widget_image_watcher_tv_index))
        assertFalse(activity.isFinishing)

        val author = activity.moods().single().mUserId
        click(activity.rowOf(mId).findViewById(R.id.item_mood_iv_user_ic))
        // The homepage intent carries the author id under "homepage_user_id", and the chat intent
        // carries it under "chat_user_id".
        assertEquals(HomepageActivity::class.java.name to author, shadowOf(activity).nextStartedActivity.run { component!!.className to getStringExtra("homepage_user_id") })
        click(activity.rowOf(mId).findViewById(R.id.item_mood_tv_chat))
        assertEquals(ChatActivity::class.java.name to author, shadowOf(activity).nextStartedActivity.run { component!!.className to getStringExtra("chat_user_id") })
        controller.pause().stop().destroy()
    }
}
