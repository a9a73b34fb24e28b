/*
 * Exercises AddMoodActivity end to end against the test backend. setUp logs in, caches the mood
 * types in SpUtils under "sp_mood_type", and registers the test on the EventBus so that every
 * AddMoodEvent lands in published. Helpers type text and pick a type row, or walk the picture
 * flow: tap the last picture slot, choose the gallery in the dialog, then answer the captured
 * request with a file URI. The tests cover a publish with a picture, saving and restoring the
 * draft through the quit dialog, and the publish button's rules together with the sensitive-word
 * and server-down outcomes.
 */
package com.yj.healing.mood.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.kotlin.base.common.AppConfig
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.utils.SpUtils
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.mood.mvp.model.MoodModel
import com.yj.healing.mood.mvp.model.bean.MoodInfo
import com.yj.healing.mood.mvp.model.event.AddMoodEvent
import com.yj.healing.server.HealingServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import java.io.File
import java.net.URL

/** Publishing a mood (AddMoodActivity) and its draft. */
@RunWith(RobolectricTestRunner::class)
class AddMoodActivityTest {

    /**
     * Collects each AddMoodEvent received while this instance is registered; a failed publish must
     * leave it empty.
     */
    private val published = mutableListOf<AddMoodEvent>()

    @Subscribe
    fun onAdded(event: AddMoodEvent) { published += event }

    @Before
    fun setUp() {
        TestBackend.start()
        TestBackend.loginAndStore("13800000021")
        // the feed caches the mood types before the + button opens this screen
        SpUtils.getInstance().putString("sp_mood_type", JSON.toJSONString(MoodModel().getMoodTypeList().blockingFirst()))
        // Registering per test and unregistering in tearDown limits delivery to events posted
        // during this test.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        TestBackend.stop()
    }

    private fun open(): ActivityController<AddMoodActivity> =
        Robolectric.buildActivity(AddMoodActivity::class.java, Intent()).setup()

    /**
     * Measuring with zero specs and laying out at 1080x1920 makes the RecyclerView bind holders.
     * findViewHolderForAdapterPosition returns null for an unbound position and the !! then
     * throws, so the position must fit on that screen.
     */
    private fun Activity.row(list: Int, position: Int) = findViewById<RecyclerView>(list).run {
        measure(0, 0); layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun AddMoodActivity.write(text: String, type: Int) {
        findViewById<EditText>(R.id.act_add_mood_et_content).setText(text)
        row(R.id.act_add_mood_rv_type, type).performClick()
    }

    private fun AddMoodActivity.pickFromGallery(picture: File) {
        // The picture adapter's last item is the add slot. With no picture, itemCount is 1, so the
        // tap goes to position 0; after one picture, the count is 2 with one URL, as the first
        // test asserts.
        row(R.id.act_add_mood_rv_pic, mAddMoodPicAdapter.itemCount - 1).findViewById<android.view.View>(R.id.item_add_mood_iv_pic).performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.dia_take_photo_gallery).performClick()
        // The gallery request is captured rather than run, and receiveResult feeds it back with
        // RESULT_OK and the file URI, the way a gallery answer would arrive.
        val request = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
    }

    private fun picture(): File = File(BaseApplication.context.cacheDir, "sea.png").apply {
        // Downloads the image from the backend's media path into the cache dir on every call,
        // overwriting any earlier copy.
        writeBytes(URL(AppConfig.baseUrl + "media/img/sea.png").readBytes())
    }

    /**
     * Reads the first page of 15 moods from cursor "0" straight from the backend, bypassing the
     * screen.
     */
    private fun moods(): List<MoodInfo> = MoodModel().getMoodList(15, "0").blockingFirst()

    @Test
    fun publishWithPicture_uploadsItAndHeadsTheFeed() {
        val activity = open().get()
        activity.write("今天的海很蓝", 0)
        activity.pickFromGallery(picture())
        // One picked picture gives two adapter items (the picture plus the add slot) but only one
        // URL.
        assertEquals(listOf(2, 1), listOf(activity.mAddMoodPicAdapter.itemCount, activity.mAddMoodPicAdapter.getPicUrls().size))
        val compressed = File(activity.mAddMoodPicAdapter.getPicUrls()[0])
        // The picked file is a png while the adapter holds a .jpg path, so the screen keeps a
        // converted copy. The byte comparison below checks that this copy is what was uploaded.
        assertTrue(compressed.path.endsWith(".jpg"))
        val publish = activity.findViewById<Button>(R.id.bar_title_btn_publish)
        assertTrue(publish.isEnabled)
        publish.performClick()
        // Publishing completes asynchronously, so the test waits for the activity to start
        // finishing. It then asserts again so that a timeout fails on that line.
        TestBackend.waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        val mood = moods().first()
        // Type position 0 is stored as type id "1"; the draft test shows position 2 becoming "3".
        assertEquals(listOf("今天的海很蓝", "1"), listOf(mood.mMoodContent, mood.mMoodTypeId))
        // the compressed copy went through the OSS SDK to the backend replacement (which it asks for "/" + key); the
        // SDK's public URL names the object but drops the server's port
        val stored = URL(AppConfig.baseUrl + URL(mood.mImage1Url).path).readBytes()
        assertTrue(compressed.readBytes().contentEquals(stored))
        // single() requires exactly one AddMoodEvent, and its mood must be the one now heading the
        // backend list.
        assertEquals(mood.mId, published.single().mood!!.mId)
        // A successful publish leaves the draft key empty. The default "x" lets a missing key be
        // told apart from an empty stored value.
        assertEquals("", SpUtils.getInstance().getString("sp_save_mood_info", "x"))
    }

    @Test
    fun draft_savedOnLeavingAndRestoredNextTime() {
        val first = open().get()
        first.write("先存一下", 2)
        first.pickFromGallery(picture())
        // Back with unsaved content shows the quit dialog instead of finishing at once.
        first.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.dia_publish_quit_tv_save).performClick()
        assertTrue(first.isFinishing)

        val second = open().get()
        assertEquals("先存一下", second.findViewById<EditText>(R.id.act_add_mood_et_content).text.toString())
        // Type row 2, picked before leaving, comes back selected as id "3".
        assertEquals("3", second.mMoodTypeAdapter.getSelectedId())
        assertTrue(second.findViewById<Button>(R.id.bar_title_btn_publish).isEnabled)
        assertEquals(1, second.mAddMoodPicAdapter.getPicUrls().size)
        // discarding drops the draft
        second.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.dia_publish_quit_tv_not_save).performClick()
        assertTrue(second.isFinishing)
        // A third open shows empty text because the not-save choice removed the draft.
        assertFalse(open().get().findViewById<EditText>(R.id.act_add_mood_et_content).text.isNotEmpty())
    }

    @Test
    fun publishRules_emptyTextOrNoType_sensitiveWords_otherFailure() {
        val activity = open().get()
        val publish = activity.findViewById<Button>(R.id.bar_title_btn_publish)
        val input = activity.findViewById<EditText>(R.id.act_add_mood_et_content)
        input.setText("没有选类型")
        // Text without a selected type keeps publish disabled, and the next check shows that a
        // type with empty text does too.
        assertFalse(publish.isEnabled)
        activity.write("", 1)
        assertFalse(publish.isEnabled)
        input.setText("字".repeat(150))
        // The input's length limit cuts the 150 characters to 140, and that text with the selected
        // type enables publish.
        assertEquals(140, input.text.length)
        assertTrue(publish.isEnabled)

        input.setText("这里有敏感词")
        publish.performClick()
        TestBackend.waitFor { ShadowToast.getLatestToast() != null }
        // The backend refuses this text for sensitive words; the screen only toasts and stays
        // open.
        assertEquals(activity.getString(R.string.publish_sensitive_words_hint), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // Stopping the server mid-test makes the next publish fail over the network, which shows
        // PublishFailedDialog rather than a toast.
        HealingServer.stop()
        input.setText("服务器不在")
        publish.performClick()
        TestBackend.waitFor { ShadowDialog.getLatestDialog() is com.yj.healing.widgets.PublishFailedDialog }
        val failed: Dialog? = ShadowDialog.getLatestDialog()
        assertNotNull(failed as? com.yj.healing.widgets.PublishFailedDialog)
        assertTrue(failed!!.isShowing)
        // Neither failed attempt posted an AddMoodEvent.
        assertTrue(published.isEmpty())
    }
}
