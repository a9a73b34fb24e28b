/*
 * Checks the label chooser's ten-label cap and its save path against the test backend. The test
 * gathers the rows of all three label lists into one sequence and clicks the first eleven. It then
 * checks the refusal toast, the selections summed across the three adapters, and the
 * comma-separated label ids the backend holds after submit.
 */
package com.yj.healing.user.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.laidOut
import com.yj.healing.user.mvp.model.UserModel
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
import org.robolectric.shadows.ShadowToast

/** Choose up to ten labels in three groups and save them; the eleventh is refused. */
@RunWith(RobolectricTestRunner::class)
class ChoiceLabelActivityTest {

    @Before
    fun setUp() = TestBackend.start()

    @After
    fun tearDown() = TestBackend.stop()

    @Test
    fun tenLabelsAreSaved_theEleventhIsRefused() {
        TestBackend.loginAndStore("13800000051")
        // what PersonalActivity sends
        val intent = Intent(RuntimeEnvironment.getApplication(), ChoiceLabelActivity::class.java).putExtra("is_first_login", false)
        val activity = Robolectric.buildActivity(ChoiceLabelActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Rows are concatenated in group order, so the first eleven clicks may span groups. The
        // cap must therefore count selections across all three lists, not per list.
        val rows = listOf(R.id.act_choice_label_rv_emotional_experience, R.id.act_choice_label_rv_problem_encountered,
                R.id.act_choice_label_rv_be_good_at).flatMap { id ->
            val rv = activity.findViewById<RecyclerView>(id).laidOut()
            (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
        }
        // At least eleven rows are needed for the eleventh click to be the refused one.
        assertTrue(rows.size > 10)
        rows.take(11).forEach { it.performClick() }
        assertEquals(activity.getString(R.string.user_label_exceed_hint), ShadowToast.getTextOfLatestToast())
        // The sum is ten, not eleven, because the refused click must leave no selection behind in
        // any adapter.
        assertEquals(10, listOf(activity.mEmotionalExperienceAdapter, activity.mProblemEncounteredAdapter, activity.mBeGoodAtAdapter).sumOf { it.getSelectedCount() })

        activity.findViewById<View>(R.id.act_choice_label_btn_update_label_submit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // labelId comes back as one comma-separated string, so "1,2" would count as two. Splitting
        // it must give exactly ten ids.
        assertEquals(10, UserModel().getUserInfo(UserPrefsHelper.getUserId()).blockingFirst().labelId!!.split(",").size)
        assertTrue(activity.isFinishing)
    }
}
