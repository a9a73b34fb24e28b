package com.yj.healing.help.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.chat.ui.activity.ChatActivity
import com.yj.healing.help.mvp.model.HelpModel
import com.yj.healing.help.mvp.model.bean.AddHelpAnswerReq
import com.yj.healing.help.mvp.model.bean.AddHelpReq
import com.yj.healing.login.mvp.model.bean.LoginInfo
import com.yj.healing.user.ui.activity.HomepageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Issue 16, job 3: a question's detail (HelpDetailActivity), opened from the help list with `help_id`. */
@RunWith(RobolectricTestRunner::class)
class HelpDetailActivityTest {

    private val model = HelpModel()
    private val opened = mutableListOf<ActivityController<HelpDetailActivity>>()

    @Before fun setUp() { TestBackend.start() }

    @After fun tearDown() { opened.forEach { it.pause().stop().destroy() }; TestBackend.stop() }

    private fun ask(asker: LoginInfo): String {
        model.addHelp(AddHelpReq(model.getProblemTypes().blockingFirst().first().ptId, asker.userId, "总是失眠", "最近总是睡不着", "1", "")).blockingFirst()
        return model.getHelpList(15, "0").blockingFirst().first().pId
    }

    private fun open(pId: String): HelpDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), HelpDetailActivity::class.java).putExtra("help_id", pId)
        return Robolectric.buildActivity(HelpDetailActivity::class.java, intent).setup().also { opened += it }.get()
    }

    private fun click(view: View) { view.performClick(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) }

    private fun HelpDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun HelpDetailActivity.row(position: Int): View = findViewById<RecyclerView>(R.id.act_help_detail_rv_proposed).run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun HelpDetailActivity.next(): Pair<String, Intent> = shadowOf(this).nextStartedActivity.let { it.component!!.className to it }

    @Test
    fun question_answered_sameFeeling_opensAnswerAndChatsWithAsker() {
        val asker = TestBackend.login("13900000500")
        val pId = ask(asker)
        val me = TestBackend.loginAndStore("13900000501")
        val activity = open(pId)
        assertEquals("总是失眠" to "最近总是睡不着", activity.text(R.id.act_help_detail_tv_help_title) to activity.text(R.id.act_help_detail_tv_help_content))

        activity.findViewById<EditText>(R.id.act_help_detail_et_input).setText("睡前别看手机")
        click(activity.findViewById(R.id.act_help_detail_tv_send))
        val answer = model.getProblemAnswers(pId, 10, "0").blockingFirst().single()
        assertEquals("睡前别看手机" to me.userId, answer.paProblemAnswerContent to answer.userId)
        assertEquals("1" to "", activity.text(R.id.act_help_detail_tv_reply_num) to activity.text(R.id.act_help_detail_et_input))
        assertEquals("睡前别看手机", activity.row(0).findViewById<TextView>(R.id.item_help_detail_tv_content).text.toString())

        click(activity.findViewById(R.id.act_help_detail_tv_same_feeling_num))
        assertEquals("1" to "1", model.getHelpDetail(pId).blockingFirst().run { praiseCount to praiseStatus })
        assertEquals("1", activity.text(R.id.act_help_detail_tv_same_feeling_num))
        click(activity.row(0).findViewById(R.id.item_help_detail_tv_same_feeling_num))
        assertEquals("1" to "1", model.getProblemAnswers(pId, 10, "0").blockingFirst().single().run { praiseCount to praiseStatus })
        assertEquals("1", activity.row(0).findViewById<TextView>(R.id.item_help_detail_tv_same_feeling_num).text.toString())

        click(activity.row(0).findViewById(R.id.item_help_detail_tv_content))
        val (screen, intent) = activity.next()
        assertEquals(HelpAnswerDetailActivity::class.java.name to pId, screen to intent.getStringExtra("problem_id"))
        click(activity.findViewById(R.id.act_help_detail_tv_chat))
        val (chat, withAsker) = activity.next()
        assertEquals(ChatActivity::class.java.name to asker.userId, chat to withAsker.getStringExtra("chat_user_id"))
    }

    @Test
    fun pagesOfAnswers_answererChatAndHomepage_report() {
        val asker = TestBackend.login("13900000502")
        val pId = ask(asker)
        val answerer = TestBackend.login("13900000503")
        repeat(12) { model.addHelpAnswer(AddHelpAnswerReq("1", answerer.userId, pId, "回答$it", answerer.openId, asker.openId, "")).blockingFirst() }
        TestBackend.loginAndStore("13900000504")
        val activity = open(pId)
        assertEquals((11 downTo 2).map { "回答$it" }, activity.mHelpDetailAdapter.dataList.map { it.paProblemAnswerContent })
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.act_help_detail_refresh)
        val loadMore = SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }.get(refresh) as OnLoadMoreListener
        loadMore.onLoadMore(refresh)
        assertEquals((11 downTo 0).map { "回答$it" }, activity.mHelpDetailAdapter.dataList.map { it.paProblemAnswerContent })

        click(activity.row(0).findViewById(R.id.item_help_detail_tv_chat))
        val (chat, withAnswerer) = activity.next()
        assertEquals(ChatActivity::class.java.name to answerer.userId, chat to withAnswerer.getStringExtra("chat_user_id"))
        click(activity.row(0).findViewById(R.id.item_help_detail_iv_user_ic))
        val (homepage, ofAnswerer) = activity.next()
        assertEquals(HomepageActivity::class.java.name to answerer.userId, homepage to ofAnswerer.getStringExtra("homepage_user_id"))

        // someone else's question: "more" reports it
        click(activity.findViewById(R.id.bar_title_iv_more))
        val report = activity.fragmentManager.findFragmentByTag("complaintMoodFragment") as android.app.DialogFragment
        click(report.dialog.findViewById(R.id.frag_complaint_mood_tv_content3))
        assertEquals(activity.getString(R.string.complaint_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun ownQuestion_deletedAfterConfirming_thenShowsDeletedHint_emptyAnswerRefused() {
        val me = TestBackend.loginAndStore("13900000505")
        val pId = ask(me)
        val activity = open(pId)
        click(activity.findViewById(R.id.act_help_detail_tv_send))
        assertEquals(activity.getString(R.string.help_replay_content_empty_hint), ShadowToast.getTextOfLatestToast())
        assertEquals(0, model.getProblemAnswers(pId, 10, "0").blockingFirst().size)
        // one's own question: no chat with oneself
        click(activity.findViewById(R.id.act_help_detail_tv_chat))
        assertNotEquals(ChatActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)

        click(activity.findViewById(R.id.bar_title_iv_more))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dia_delete_help_tv_delete))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_positive))
        assertTrue(activity.isFinishing)
        assertEquals(0, model.getHelpList(15, "0").blockingFirst().size)

        val again = open(pId)
        assertEquals(View.VISIBLE to View.GONE, again.findViewById<View>(R.id.act_help_detail_ll_delete_hint).visibility to again.findViewById<View>(R.id.act_help_detail_refresh).visibility)
    }
}
