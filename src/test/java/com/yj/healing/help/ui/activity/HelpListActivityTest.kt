/*
 * Opens HelpListActivity for a stored user with questions seeded through HelpModel, idling the
 * main looper so the first load has arrived. Position 0 of the list is a header carrying
 * statistics, so questions start at position 1 and titles() drops the first data item. Refresh and
 * load-more are triggered by calling the listeners read from SmartRefreshLayout's private fields.
 * The tests cover the header count, praise, navigation from a row, paging, pull-to-refresh,
 * reloading on HelpPublishEvent, the offline cache and the first-visit hint sheet.
 */
package com.yj.healing.help.ui.activity

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.utils.SpUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.help.mvp.model.HelpModel
import com.yj.healing.help.mvp.model.bean.AddHelpReq
import com.yj.healing.help.mvp.model.event.HelpPublishEvent
import com.yj.healing.login.mvp.model.bean.LoginInfo
import com.yj.healing.server.HealingServer
import com.yj.healing.user.ui.activity.HomepageActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The help list (HelpListActivity). */
@RunWith(RobolectricTestRunner::class)
class HelpListActivityTest {

    private val model = HelpModel()
    private lateinit var me: LoginInfo
    /**
     * Each controller is destroyed in tearDown, so activities opened in a test don't keep running
     * after the backend stops.
     */
    private val opened = mutableListOf<ActivityController<HelpListActivity>>()

    @Before
    fun setUp() {
        TestBackend.start()
        // The stored user is also the author of every question ask() creates, which the avatar
        // check relies on.
        me = TestBackend.loginAndStore("13800000041")
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        TestBackend.stop()
    }

    private fun ask(title: String) {
        val typeId = model.getProblemTypes().blockingFirst().first().ptId
        // Each question always uses the first type and "背景" followed by its title as content.
        model.addHelp(AddHelpReq(typeId, me.userId, title, "背景$title", "1", "")).blockingFirst()
    }

    private fun open(): HelpListActivity {
        val controller = Robolectric.buildActivity(HelpListActivity::class.java).setup()
        opened += controller
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    private fun HelpListActivity.rows(): RecyclerView = findViewById<RecyclerView>(R.id.act_help_list_rv).apply {
        // An exact 1080 by 20000 measure and layout gives the list room to bind every loaded row,
        // so row(n) can reach any position on the page.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
    }

    /**
     * The !! throws if the position was not bound by the layout above.
     */
    private fun HelpListActivity.row(position: Int) = rows().findViewHolderForAdapterPosition(position)!!.itemView

    private fun listener(refresh: SmartRefreshLayout, field: String): Any =
        SmartRefreshLayout::class.java.getDeclaredField(field).apply { isAccessible = true }.get(refresh)

    /**
     * dataList keeps the header item at index 0, so only the items after it are questions.
     */
    private fun HelpListActivity.titles() = mHelpListAdapter.dataList.drop(1).map { it.pProblemTitle }

    @Test
    fun list_showsStatsAndQuestions_sameFeeling_opensDetailHomepageAndAsking() {
        ask("总是失眠")
        val activity = open()
        // With one question asked, the header counter reads "已有1个求助".
        assertEquals("已有1个求助", activity.row(0).findViewById<TextView>(R.id.item_help_list_top_tv_question_num).text.toString())
        assertEquals("总是失眠", activity.row(1).findViewById<TextView>(R.id.item_help_list_tv_title).text.toString())
        // the hint sheet shows on the first visit
        assertNotNull(activity.fragmentManager.findFragmentByTag("listHintFragment"))

        activity.row(1).findViewById<View>(R.id.item_help_list_tv_same_feeling).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() also checks that only one question exists, and both praise fields come back as
        // "1".
        assertEquals("1" to "1", model.getHelpList(15, "0").blockingFirst().single().let { it.praiseCount to it.praiseStatus })
        assertEquals("1", activity.row(1).findViewById<TextView>(R.id.item_help_list_tv_same_feeling).text.toString())

        val pId = activity.mHelpListAdapter.dataList[1].pId
        activity.row(1).performClick()
        // Tapping the row starts the detail screen with the question's pId as help_id.
        assertEquals(pId, shadowOf(activity).nextStartedActivity.getStringExtra("help_id"))
        activity.row(1).findViewById<View>(R.id.item_help_list_iv_user_ic).performClick()
        val homepage = shadowOf(activity).nextStartedActivity
        // The avatar opens the homepage of the question's author, the stored user.
        assertEquals(HomepageActivity::class.java.name to me.userId, homepage.component!!.className to homepage.getStringExtra("homepage_user_id"))
        activity.findViewById<View>(R.id.act_help_list_iv_new).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AddHelpActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun refresh_loadMore_publishEvent_offlineCache_hintOnce() {
        (1..16).forEach { ask("问题$it") }
        // Marking the first visit as done keeps the hint sheet from opening.
        SpUtils.getInstance().putBoolean("sp_is_first_to_help_list", false)
        val activity = open()
        assertNull(activity.fragmentManager.findFragmentByTag("listHintFragment"))
        // Sixteen questions with a page of 15 leave the oldest one off the first page: titles 16
        // down to 2.
        assertEquals((16 downTo 2).map { "问题$it" }, activity.titles())

        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.act_help_list_refresh)
        // pulling up runs the listener set as load-more, pulling down the one set as refresh
        (listener(refresh, "mLoadMoreListener") as OnLoadMoreListener).onLoadMore(refresh)
        // Load-more appends the remaining question, "问题1", at the end.
        assertEquals("问题1", activity.titles().last())

        // After a new question is asked, refresh reloads just the first page: "新问题" comes first
        // and the list is back to 15, dropping what load-more added.
        ask("新问题")
        (listener(refresh, "mRefreshListener") as OnRefreshListener).onRefresh(refresh)
        assertEquals("新问题", activity.titles().first())
        assertEquals(15, activity.titles().size)

        ask("发布后")
        // Posting HelpPublishEvent makes the open list reload its first page; the idle lets the
        // reload finish.
        EventBus.getDefault().post(HelpPublishEvent())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("发布后", activity.titles().first())

        // offline, the last first page is shown from the cache
        val cm = BaseApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network and the server stopped, a newly opened list can only show the
        // cached first page, whose head is "发布后" from the last load.
        shadowOf(cm).setActiveNetworkInfo(null)
        HealingServer.stop()
        assertEquals("发布后", open().titles().first())
        // Opening a second list leaves the first activity running.
        assertFalse(activity.isFinishing)
    }
}
