/*
 * Tests HelpDetailActivity, opened with help_id, against questions and answers seeded through
 * HelpModel. Every controller built by open is kept and taken through pause, stop and destroy in
 * tearDown before the backend stops. click performs a click and then advances the paused main
 * looper by two seconds; row() lays out the answer list so that position 0 is bound; next reads
 * the class and one string extra of the activity started next. The three tests cover answering,
 * praising and navigation; paging answers, chatting and reporting; and deleting one's own
 * question.
 */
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
import org.junit.After
import org.junit.Assert.assertEquals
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

/** A question's detail (HelpDetailActivity), opened from the help list with `help_id`. */
@RunWith(RobolectricTestRunner::class)
class HelpDetailActivityTest {

    private val model = HelpModel()
    /**
     * Controllers are kept here so tearDown can destroy every opened activity before
     * TestBackend.stop runs.
     */
    private val opened = mutableListOf<ActivityController<HelpDetailActivity>>()

    @Before fun setUp() { TestBackend.start() }

    @After fun tearDown() { opened.forEach { it.pause().stop().destroy() }; TestBackend.stop() }

    private fun ask(asker: LoginInfo): String {
        // Every question here uses type id "1" and the same title and content, so tests tell
        // questions apart by pId, not by text.
        model.addHelp(AddHelpReq("1", asker.userId, "总是失眠", "最近总是睡不着", "1", "")).blockingFirst()
        // Takes the head of the first page, relying on the list putting the newest question first.
        return model.getHelpList(15, "0").blockingFirst().first().pId
    }

    private fun open(pId: String): HelpDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), HelpDetailActivity::class.java).putExtra("help_id", pId)
        return Robolectric.buildActivity(HelpDetailActivity::class.java, intent).setup().also { opened += it }.get()
    }

    /**
     * idleFor runs every task due within the next two seconds, so delayed posts after a click run
     * as well as immediate ones.
     */
    private fun click(view: View) { view.performClick(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun answers(pId: String) = model.getProblemAnswers(pId, 10, "0").blockingFirst()

    private fun HelpDetailActivity.row(): View = findViewById<RecyclerView>(R.id.act_help_detail_rv_proposed).run {
        // An unspecified measure and a 20000 px tall layout make the list bind its first row; if
        // no row is bound, the !! throws.
        measure(0, 0); layout(0, 0, 1080, 20000)
        findViewHolderForAdapterPosition(0)!!.itemView
    }

    /** The screen started last and the extra [key] it was given. */
    private fun HelpDetailActivity.next(key: String) = shadowOf(this).nextStartedActivity.let { it.component!!.className to it.getStringExtra(key) }

    @Test
    fun question_answered_sameFeeling_opensAnswerAndChatsWithAsker() {
        val asker = TestBackend.login("13900000500")
        val pId = ask(asker)
        // The stored user differs from the asker, so the answer belongs to this user and the chat
        // button leads to somebody else.
        val me = TestBackend.loginAndStore("13900000501")
        val activity = open(pId)
        val screen = activity.window.decorView
        assertEquals("总是失眠" to "最近总是睡不着", screen.text(R.id.act_help_detail_tv_help_title) to screen.text(R.id.act_help_detail_tv_help_content))

        activity.findViewById<EditText>(R.id.act_help_detail_et_input).setText("睡前别看手机")
        click(activity.findViewById(R.id.act_help_detail_tv_send))
        // single() also proves the send created exactly one answer, attributed to the stored user.
        assertEquals("睡前别看手机" to me.userId, answers(pId).single().run { paProblemAnswerContent to userId })
        // After sending, the reply count reads 1, the input is cleared and the first row shows the
        // new answer.
        assertEquals(listOf("1", "", "睡前别看手机"), listOf(screen.text(R.id.act_help_detail_tv_reply_num),
                screen.text(R.id.act_help_detail_et_input), activity.row().text(R.id.item_help_detail_tv_content)))

        click(activity.findViewById(R.id.act_help_detail_tv_same_feeling_num))
        // This praise goes to the question itself and is read back through getHelpDetail, not the
        // answer list.
        assertEquals("1" to "1", model.getHelpDetail(pId).blockingFirst().run { praiseCount to praiseStatus })
        assertEquals("1", screen.text(R.id.act_help_detail_tv_same_feeling_num))
        // row() is called again after every click so the lookup always uses the row as it is
        // currently bound.
        click(activity.row().findViewById(R.id.item_help_detail_tv_same_feeling_num))
        assertEquals("1" to "1", answers(pId).single().run { praiseCount to praiseStatus })
        assertEquals("1", activity.row().text(R.id.item_help_detail_tv_same_feeling_num))

        click(activity.row().findViewById(R.id.item_help_detail_tv_content))
        // Robolectric's nextStartedActivity removes the intent it returns, so the following call
        // sees only the chat launch.
        assertEquals(HelpAnswerDetailActivity::class.java.name to pId, activity.next("problem_id"))
        click(activity.findViewById(R.id.act_help_detail_tv_chat))
        // The chat button in the question header targets the asker's user id.
        assertEquals(ChatActivity::class.java.name to asker.userId, activity.next("chat_user_id"))
    }

    @Test
    fun pagesOfAnswers_chatWithAnswerer_reportQuestion() {
        val asker = TestBackend.login("13900000502")
        val pId = ask(asker)
        val answerer = TestBackend.login("13900000503")
        // Twelve answers, "回答0" to "回答11", all from the same answerer.
        repeat(12) { model.addHelpAnswer(AddHelpAnswerReq("1", answerer.userId, pId, "回答$it", answerer.openId, asker.openId, "")).blockingFirst() }
        TestBackend.loginAndStore("13900000504")
        val activity = open(pId)
        // The first page holds ten answers, newest first: 11 down to 2.
        assertEquals((11 downTo 2).map { "回答$it" }, activity.mHelpDetailAdapter.dataList.map { it.paProblemAnswerContent })
        // The load-more listener is read from SmartRefreshLayout's private mLoadMoreListener field
        // and called directly in place of a pull-up gesture; afterwards the last two answers, 1
        // and 0, are appended.
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.act_help_detail_refresh)
        (SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }.get(refresh) as OnLoadMoreListener).onLoadMore(refresh)
        assertEquals((11 downTo 0).map { "回答$it" }, activity.mHelpDetailAdapter.dataList.map { it.paProblemAnswerContent })

        // Row 0 now holds answer 11, written by the answerer, so its chat button targets the
        // answerer.
        click(activity.row().findViewById(R.id.item_help_detail_tv_chat))
        assertEquals(ChatActivity::class.java.name to answerer.userId, activity.next("chat_user_id"))

        // someone else's question: "more" reports it
        click(activity.findViewById(R.id.bar_title_iv_more))
        // The report sheet is looked up by tag on the android.app FragmentManager, the one it is
        // shown with.
        val report = activity.fragmentManager.findFragmentByTag("complaintMoodFragment") as android.app.DialogFragment
        // Choosing the third report reason sends the complaint, and success shows the
        // complaint_success toast.
        click(report.dialog.findViewById(R.id.frag_complaint_mood_tv_content3))
        assertEquals(activity.getString(R.string.complaint_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun ownQuestion_deletedAfterConfirming_thenShowsDeletedHint_emptyAnswerRefused() {
        val me = TestBackend.loginAndStore("13900000505")
        val pId = ask(me)
        val activity = open(pId)
        // Sending with an empty input only shows the empty-content hint; no answer reaches the
        // backend.
        click(activity.findViewById(R.id.act_help_detail_tv_send))
        assertEquals(activity.getString(R.string.help_replay_content_empty_hint), ShadowToast.getTextOfLatestToast())
        assertEquals(0, answers(pId).size)

        click(activity.findViewById(R.id.bar_title_iv_more))
        // For one's own question, "more" opens a delete dialog, and deleting needs a second
        // confirmation before the activity finishes.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dia_delete_help_tv_delete))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_tv_positive))
        assertTrue(activity.isFinishing)
        // An empty first page confirms the backend really removed the question.
        assertEquals(0, model.getHelpList(15, "0").blockingFirst().size)

        // Opening the deleted id again shows the deleted hint and hides the refresh layout.
        val again = open(pId)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.act_help_detail_ll_delete_hint).visibility)
        assertEquals(View.GONE, again.findViewById<View>(R.id.act_help_detail_refresh).visibility)
    }
}
