/*
 * Seeds the backend through HelpModel with a question from one user and an answer from a second,
 * stores the asker's ids in MmkvUtil, and opens HelpAnswerDetailActivity on that question. The
 * first test checks the title, the content and the first answer row. It then taps the answer's
 * same-feeling count and expects one praise both on the backend and in the redrawn row. The second
 * test opens an id the backend does not know and expects the deleted hint in place of the refresh
 * layout.
 */
package com.yj.healing.help.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.utils.MmkvUtil
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.help.mvp.model.HelpModel
import com.yj.healing.help.mvp.model.bean.AddHelpAnswerReq
import com.yj.healing.help.mvp.model.bean.AddHelpReq
import com.yj.healing.laidOut
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An answer row of a question opens HelpAnswerDetailActivity with
 * `problem_id`; it shows the question and its answers, and "same feeling" on an answer reaches the backend.
 */
@RunWith(RobolectricTestRunner::class)
class HelpAnswerDetailActivityTest {

    @Before
    fun setUp() = TestBackend.start()

    @After
    fun tearDown() = TestBackend.stop()

    private fun open(problemId: String): HelpAnswerDetailActivity {
        // problem_id is the extra the answer rows of a question pass to this screen.
        val intent = Intent(RuntimeEnvironment.getApplication(), HelpAnswerDetailActivity::class.java)
                .putExtra("problem_id", problemId)
        val activity = Robolectric.buildActivity(HelpAnswerDetailActivity::class.java, intent).setup().get()
        // Lets the loads queued while the activity started deliver their results before the list
        // is laid out.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<RecyclerView>(R.id.act_help_answer_detail_rv).laidOut()
        return activity
    }

    @Test
    fun answersOfTheQuestion_areShownAndSameFeelingIsSaved() {
        val asker = TestBackend.login("13800000011")
        val answerer = TestBackend.login("13800000012")
        val model = HelpModel()
        val typeId = model.getProblemTypes().blockingFirst().first().ptId
        model.addHelp(AddHelpReq(typeId, asker.userId, "总是失眠", "最近总是睡不着", "1", "")).blockingFirst()
        // Matches by title, so other questions in the first page don't matter; if none matches,
        // first throws NoSuchElementException.
        val pId = model.getHelpList(15, "0").blockingFirst().first { it.pProblemTitle == "总是失眠" }.pId
        model.addHelpAnswer(AddHelpAnswerReq("1", answerer.userId, pId, "睡前别看手机", answerer.openId, asker.openId, "")).blockingFirst()
        // Storing the asker's id and open id makes the asker the current user, the one on whose
        // behalf the praise is sent.
        MmkvUtil.getInstance().put("sp_user_id", asker.userId)
        MmkvUtil.getInstance().put("sp_user_open_id", asker.openId)

        val activity = open(pId)
        assertEquals("总是失眠", activity.findViewById<TextView>(R.id.bar_title_tv_title).text.toString())
        assertEquals("最近总是睡不着", activity.findViewById<TextView>(R.id.act_help_answer_detail_tv_content).text.toString())
        val row = activity.findViewById<RecyclerView>(R.id.act_help_answer_detail_rv).getChildAt(0)
        assertEquals("睡前别看手机", row.findViewById<TextView>(R.id.item_help_detail_tv_content).text.toString())

        row.findViewById<TextView>(R.id.item_help_detail_tv_same_feeling_num).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() also checks that the question has exactly one answer, so the praise changed
        // that answer rather than adding another.
        val saved = model.getProblemAnswers(pId, 10, "0").blockingFirst().single()
        // Both fields come back as strings, so they are compared with "1" rather than a number.
        assertEquals("1" to "1", saved.praiseCount to saved.praiseStatus)
        val rv = activity.findViewById<RecyclerView>(R.id.act_help_answer_detail_rv)
        // A new layout pass lets the list apply any pending change to the row before its count is
        // read again.
        rv.layout(0, 0, 1080, 1920)
        assertEquals("1", rv.getChildAt(0).findViewById<TextView>(R.id.item_help_detail_tv_same_feeling_num).text.toString())
    }

    @Test
    fun deletedQuestion_showsTheHint() {
        // The id is unknown to the backend, so the screen is treated as showing a deleted
        // question.
        val activity = open("no-such-question")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.act_help_answer_detail_tv_delete_hint).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.act_help_answer_detail_refresh).visibility)
    }
}
