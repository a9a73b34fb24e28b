package com.yj.healing.pay.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.meditation.mvp.model.MeditationModel
import com.yj.healing.mindfulness.ui.activity.MindfulnessActivity
import com.yj.healing.mindfulness.ui.activity.MindfulnessListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 3 of issue 13: a member-only track sends a non-member to the pay screen; a free one opens its player. */
@RunWith(RobolectricTestRunner::class)
class MemberOnlyContentTest {

    @Before
    fun setUp() {
        TestBackend.start()
        TestBackend.loginAndStore("13800000161")
    }

    @After
    fun tearDown() = TestBackend.stop()

    @Test
    fun mindfulnessList_memberTrackOpensThePayScreenFreeTrackThePlayer() {
        val type = MeditationModel().getMeditationTypes("361780828763721728").blockingFirst().first { it.mtId == "201" }
        val intent = Intent(RuntimeEnvironment.getApplication(), MindfulnessListActivity::class.java).putExtra("info", type)
        val controller = Robolectric.buildActivity(MindfulnessListActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        val rv = activity.findViewById<RecyclerView>(R.id.mind_rv_list)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        assertEquals(2, rv.childCount)

        // the second day (2012) is for members only
        rv.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PayMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        Thread.sleep(600) // the list's click guard (helper.Utils) counts wall-clock time
        rv.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MindfulnessActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()
    }
}
