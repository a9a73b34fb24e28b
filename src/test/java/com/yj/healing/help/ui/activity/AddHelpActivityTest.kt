/*
 * Runs AddHelpActivity under Robolectric with a logged-in, stored user and the problem types
 * cached in SpUtils as JSON, and registers the test itself on EventBus to catch HelpPublishEvent.
 * Helpers pick a type by clicking a row of the type list after forcing a layout, fill the title
 * and background, and look up the publish button in the title bar. One test publishes and checks
 * the backend and the event. The other walks through the input limits, the disabled button, the
 * leave confirmation, the sensitive-words toast and the failure dialog, and ends with a confirmed
 * exit.
 */
package com.yj.healing.help.ui.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.kotlin.base.utils.SpUtils
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.help.mvp.model.HelpModel
import com.yj.healing.help.mvp.model.event.HelpPublishEvent
import com.yj.healing.server.HealingServer
import com.yj.healing.widgets.PublishFailedDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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

/** Asking for help (AddHelpActivity). */
@RunWith(RobolectricTestRunner::class)
class AddHelpActivityTest {

    /**
     * Collects every HelpPublishEvent delivered while the test is registered; the successful
     * publish must add exactly one.
     */
    private val published = mutableListOf<HelpPublishEvent>()

    /**
     * With the default posting thread mode, EventBus calls this on the thread that posts, so the
     * event is already in the list when post returns.
     */
    @Subscribe
    fun onPublished(event: HelpPublishEvent) { published += event }

    @Before
    fun setUp() {
        TestBackend.start()
        TestBackend.loginAndStore("13800000031")
        // the help list caches the problem types before its + button opens this screen
        SpUtils.getInstance().putString("sp_help_problem_type", JSON.toJSONString(HelpModel().getProblemTypes().blockingFirst()))
        // EventBus.getDefault() is shared by the whole process, so the matching unregister in
        // tearDown keeps finished test instances from receiving later events.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        TestBackend.stop()
    }

    /**
     * setup() runs the activity through create, start, postCreate, resume and visible, so its
     * views exist before the helpers look them up.
     */
    private fun open(): AddHelpActivity = Robolectric.buildActivity(AddHelpActivity::class.java).setup().get()

    private fun AddHelpActivity.write(type: Int, title: String, background: String) {
        findViewById<RecyclerView>(R.id.act_add_help_rv_problem_type).run {
            // Measuring with 0 (unspecified) and laying out into a 1080x200 box makes the list
            // bind its rows; a type index without a bound row yields null, and the !! throws.
            measure(0, 0); layout(0, 0, 1080, 200)
            findViewHolderForAdapterPosition(type)!!.itemView.performClick()
        }
        findViewById<EditText>(R.id.act_add_help_et_title).setText(title)
        findViewById<EditText>(R.id.act_add_help_et_problem_bg).setText(background)
    }

    /**
     * The button is looked up again on every call rather than kept in a field.
     */
    private fun Activity.publish() = findViewById<Button>(R.id.bar_title_btn_publish)

    @Test
    fun publish_savesTheQuestionAndTellsTheList() {
        val activity = open()
        activity.write(1, "总是焦虑", "工作压力很大")
        assertTrue(activity.publish().isEnabled)
        activity.publish().performClick()
        // Idling the main looper runs the work queued by the click, so the publish result has been
        // handled before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        val head = HelpModel().getHelpList(15, "0").blockingFirst().first()
        // The type at index 1 of the backend list is expected to be the one behind row 1 that
        // write clicked.
        val typeId = HelpModel().getProblemTypes().blockingFirst()[1].ptId
        assertEquals(listOf("总是焦虑", "工作压力很大", typeId), listOf(head.pProblemTitle, head.pProblemContent, head.pProblemTypeId))
        assertEquals(1, published.size)
    }

    @Test
    fun inputChecks_lengths_emptyFields_leaving_sensitiveWords_failure() {
        val activity = open()
        val title = activity.findViewById<EditText>(R.id.act_add_help_et_title)
        val background = activity.findViewById<EditText>(R.id.act_add_help_et_problem_bg)
        title.setText("题".repeat(30))
        background.setText("字".repeat(2100))
        // The 30 and 2100 characters are cut to 25 and 2000 by the two fields' length limits.
        assertEquals(listOf(25, 2000), listOf(title.text.length, background.text.length))
        // The title counter shows the capped length over its limit, "25/25", formatted through
        // content_length.
        assertEquals(activity.getString(R.string.content_length, "25/25"), activity.findViewById<TextView>(R.id.act_add_help_tv_title_length).text.toString())
        // no type chosen yet, then an empty title: publishing stays off
        assertFalse(activity.publish().isEnabled)
        // This picks a type but leaves the title empty, which still keeps publishing disabled.
        activity.write(0, "", "背景")
        assertFalse(activity.publish().isEnabled)

        // leaving with text asks first
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        // The negative button dismisses the question and keeps the screen open.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_common_tv_negative).performClick()
        assertFalse(activity.isFinishing)

        // This title carries a word the test backend rejects as sensitive, so publishing shows the
        // hint toast and the screen stays open.
        activity.write(0, "有敏感词", "背景")
        activity.publish().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.publish_sensitive_words_hint), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // With the server stopped, the next publish fails at the network level, so
        // PublishFailedDialog shows instead of a toast and no publish event is posted.
        HealingServer.stop()
        activity.publish().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() is PublishFailedDialog)
        assertTrue(published.isEmpty())

        activity.onBackPressed()
        // Only the positive button of the leave dialog actually finishes the activity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_common_tv_positive).performClick()
        assertTrue(activity.isFinishing)
    }
}
