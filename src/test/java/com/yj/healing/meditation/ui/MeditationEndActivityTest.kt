/*
 * Covers the session end screen and AddExperienceActivity against TestBackend, with one finished
 * session counted for track 3011 in setUp so both screens show a count of 1. The first test
 * follows the intent the end screen starts into the writer, publishes, and checks the stored
 * experience. It then opens a new end screen to see that experience and like it. The second test
 * checks the input cap, the publish button state and the confirm dialog on leaving with text, and
 * that nothing is stored. Each activity is paused, stopped and destroyed before the next one is
 * built.
 */
package com.yj.healing.meditation.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.common.BaseApplication
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.main.mvp.model.MainModel
import com.yj.healing.meditation.mvp.model.MeditationModel
import com.yj.healing.meditation.ui.activity.AddExperienceActivity
import com.yj.healing.meditation.ui.activity.MeditationEndActivity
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

/** The end of a session and writing an experience. */
@RunWith(RobolectricTestRunner::class)
class MeditationEndActivityTest {

    @Before
    fun setUp() {
        TestBackend.start()
        TestBackend.loginAndStore("13800000031")
        // the guided series counted the finished session before opening the end screen
        MainModel().pushMeditationCount("3011", "1").blockingSubscribe()
    }

    @After
    fun tearDown() = TestBackend.stop()

    /** The intent MeditationActivity.openEndActivity sends. */
    private fun endIntent() = Intent(BaseApplication.context, MeditationEndActivity::class.java)
        .putExtra("meditation_end_count", "1").putExtra("meditation_end_time", "05:00")
        .putExtra("meditation_music_mid", "3011").putExtra("meditation_mtid", "301")
        .putExtra("recode_music_end_context", "睡前放松")

    /**
     * A fixed layout so itemCount and view holders can be checked.
     */
    private fun rows(activity: MeditationEndActivity) = activity.findViewById<RecyclerView>(R.id.list_meditation_experience).apply {
        measure(0, 0); layout(0, 0, 1080, 1920)
    }

    @Test
    fun writeExperienceFromTheEndScreen_publishedAndListed() {
        val end = Robolectric.buildActivity(MeditationEndActivity::class.java, endIntent()).setup()
        // The count text is the formatted string filled with the intent's count "1".
        assertEquals(end.get().getString(R.string.meditation_end_count, "1"), end.get().findViewById<TextView>(R.id.meditation_end_tv_count).text.toString())
        // No experience exists yet, so the list starts empty.
        assertEquals(0, rows(end.get()).adapter!!.itemCount)
        end.get().findViewById<View>(R.id.lay_add_experience).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The add button starts AddExperienceActivity, and that same intent builds the writer, so
        // it carries whatever the end screen passed on.
        val opened = shadowOf(end.get()).nextStartedActivity
        assertEquals(AddExperienceActivity::class.java.name, opened.component!!.className)

        val writer = Robolectric.buildActivity(AddExperienceActivity::class.java, opened).setup()
        val activity = writer.get()
        // The writer shows the count it received, formatted with its own string.
        assertEquals(activity.getString(R.string.experience_end_count, "1"), activity.findViewById<TextView>(R.id.act_add_experience_type_count).text.toString())
        activity.findViewById<EditText>(R.id.act_add_experience_et_content).setText("睡得很沉")
        TestBackend.allowNextTap()
        activity.findViewById<Button>(R.id.bar_title_btn_publish).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A successful publish finishes the writer. The stored entry has the typed text and a
        // count of 1, which the concatenated list checks in a single comparison.
        assertTrue(activity.isFinishing)
        val stored = MeditationModel().getMeditationSentiment("0", "3011", "15", "0").blockingFirst()
        assertEquals(listOf("睡得很沉", "1"), stored.map { it.msContent } + stored.map { it.msCount })
        writer.pause().stop().destroy()

        // back on a fresh end screen the experience is among the top ones; liking it counts at the backend
        end.pause().stop().destroy()
        // A new end screen loads the list afresh, so it now has one row.
        val again = Robolectric.buildActivity(MeditationEndActivity::class.java, endIntent()).setup()
        val list = rows(again.get())
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_meditation_per_like).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The like is read back through a query with different arguments that returns that single
        // entry with praise count 1.
        assertEquals("1", MeditationModel().getMeditationSentiment("1", "3011", "3", "0").blockingFirst().single().praiseCount)
        again.pause().stop().destroy()
    }

    @Test
    fun writeExperience_emptyOrTooLongText_andLeavingWithTextAsks() {
        // Built with only the track id and title extras, without any count.
        val writer = Robolectric.buildActivity(AddExperienceActivity::class.java,
            Intent().putExtra("meditation_music_mid", "3011").putExtra("recode_music_end_context", "睡前放松")).setup()
        val activity = writer.get()
        val input = activity.findViewById<EditText>(R.id.act_add_experience_et_content)
        val publish = activity.findViewById<Button>(R.id.bar_title_btn_publish)
        // With empty text, publish is disabled.
        assertFalse(publish.isEnabled)
        input.setText("字".repeat(150))
        // Typing 150 characters keeps 140, so the field caps input at 140 and the text still
        // enables publish.
        assertEquals(140, input.text.length)
        assertTrue(publish.isEnabled)

        // Back with text shows a confirm dialog instead of finishing. Confirming finishes, and
        // since nothing was published the backend has no entry for 3011.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_common_tv_positive).performClick()
        assertTrue(activity.isFinishing)
        assertTrue(MeditationModel().getMeditationSentiment("0", "3011", "15", "0").blockingFirst().isEmpty())
        writer.pause().stop().destroy()
    }
}
