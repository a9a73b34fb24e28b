/*
 * Checks that the energy screen shows the backend's total and history for a user who has
 * registered and posted one mood. The mood is posted through MoodModel before the activity opens.
 * The main looper is drained so the fetched data reaches the views. The header value and the
 * history rows are then compared with what UserModel reports.
 */
package com.yj.healing.user.ui.activity

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.laidOut
import com.yj.healing.mood.mvp.model.MoodModel
import com.yj.healing.mood.mvp.model.bean.AddMoodReq
import com.yj.healing.user.mvp.model.UserModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The energy total and its history, from the backend. */
@RunWith(RobolectricTestRunner::class)
class EnergyActivityTest {

    @Before fun setUp() { TestBackend.start() }
    @After fun tearDown() { TestBackend.stop() }

    @Test
    fun energy_showsTotalAndHistory() {
        val me = TestBackend.loginAndStore("13900000300")
        // Posting a mood gives the second history entry that the rows are checked for.
        MoodModel().addMood(AddMoodReq(me.userId, "今天晴", "114", "22", "2", null, "1.3.2", "")).blockingFirst()

        // what HomeSettingActivity's energy entry sends: no extras
        val controller = Robolectric.buildActivity(EnergyActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), EnergyActivity::class.java)).setup()
        // Idling lets the queued fetch results reach both the total text and the history list.
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        val backendTotal = UserModel().getUserInfo(me.userId).blockingFirst().energyValue
        // Twelve is the sum of the two entries checked below: ten for registering plus two for the
        // mood.
        assertEquals("12", backendTotal)
        assertEquals(backendTotal, activity.findViewById<TextView>(R.id.act_energy_tv_value).text.toString())

        val rv = activity.findViewById<RecyclerView>(R.id.act_energy_rv).laidOut()
        val rows = (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
        val shown = rows.map {
            // Each row is read as its content text, a space and its value text, so a row matches
            // only if both parts are as expected.
            it.findViewById<TextView>(R.id.item_energy_tv_content).text.toString() + " " + it.findViewById<TextView>(R.id.item_energy_tv_value).text
        }.toSet()
        assertEquals(setOf("注册 + 10", "发布情绪 + 2"), shown)
        // Set equality would hide duplicate rows, so the row count is also checked against the
        // backend's list.
        assertEquals(UserModel().getEnergys(me.userId).blockingFirst().size, rows.size)
        controller.pause().stop().destroy()
    }
}
