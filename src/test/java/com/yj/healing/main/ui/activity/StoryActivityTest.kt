/*
 * Opens StoryActivity on its own and scrolls its RecyclerView to each of the three pages in turn.
 * On each page it checks the title shown and whether the swipe-up arrow is visible. It then taps
 * back and expects the activity to finish. No backend is started for this test.
 */
package com.yj.healing.main.ui.activity

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yj.healing.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The home's introduce entry opens the three story pages; swipe through them, go back. */
@RunWith(RobolectricTestRunner::class)
class StoryActivityTest {

    @Test
    fun swipeThroughTheThreeStories_thenBack() {
        val activity = Robolectric.buildActivity(StoryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.act_story_rv)
        val up = activity.findViewById<View>(R.id.act_story_iv_up)
        val titles = listOf(R.string.home_meditation, R.string.mindfulness_main, R.string.home_imagination)
        assertEquals(3, list.adapter!!.itemCount)
        titles.forEachIndexed { page, title ->
            list.smoothScrollToPosition(page)
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3))
            // findViewByPosition returns null when that page has no laid-out view, and the !! then
            // fails the test.
            val shown = list.layoutManager!!.findViewByPosition(page)!!.findViewById<TextView>(R.id.item_story_tv_title)
            assertEquals(activity.getString(title), shown.text.toString())
            // the "swipe up" hint stays on the first two pages only
            assertEquals(page < 2, up.visibility == View.VISIBLE)
        }
        activity.findViewById<View>(R.id.act_story_iv_back).performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
