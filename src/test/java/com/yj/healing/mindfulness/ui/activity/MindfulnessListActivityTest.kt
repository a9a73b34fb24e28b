/*
 * Drives the mindfulness screens under Robolectric against the test backend, which setUp starts
 * and tearDown stops around each test. The first test builds the home screen and reads its type
 * list, its recommended card title and its time-of-day greeting. It then taps the second type and
 * replays the captured intent into a fresh MindfulnessListActivity. The second test logs in,
 * builds the list screen straight from an intent carrying a MeditationTypeInfo under "info", and
 * checks which activity each row tap starts. Every controller is paused, stopped and destroyed
 * before its test ends.
 */
package com.yj.healing.mindfulness.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.laidOut
import com.yj.healing.pay.ui.activity.PayMainActivity
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The mindfulness home shows the types and the recommended card with the
 * greeting; a type opens its list, and a tap on a meditation opens the player, or the pay screen
 * for a paid one when the user is no member.
 */
@RunWith(RobolectricTestRunner::class)
class MindfulnessListActivityTest {

    @Before
    fun setUp() = TestBackend.start()

    @After
    fun tearDown() = TestBackend.stop()

    /**
     * Idles the main looper first so queued backend responses reach the adapter. It then lays the
     * RecyclerView out through laidOut so child views exist, because childCount and getChildAt see
     * nothing before layout.
     */
    private fun rows(activity: Activity, id: Int): RecyclerView {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById<RecyclerView>(id).laidOut()
    }

    @Test
    fun home_showsTypesAndCard_andATypeOpensItsList() {
        val controller = Robolectric.buildActivity(MindfulnessMainActivity::class.java).setup()
        val home = controller.get()
        val types = rows(home, R.id.mind_type_all_rv)
        assertEquals(2, types.childCount)
        assertEquals("呼吸:呼吸练习", types.getChildAt(0).findViewById<TextView>(R.id.mind_item_big_tv_title).text.toString())
        assertEquals("三分钟呼吸", home.findViewById<TextView>(R.id.mind_ol_txt_name).text.toString())
        // Recomputes the greeting from the device clock using the buckets the screen is expected
        // to use: 5-10 morning, 11-12 the first afternoon string, 13-17 afternoon, and every other
        // hour (0-4, 18-23) evening. For example, hour 12 gives good_afternoon_one.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val greeting = if (hour in 5..10) R.string.good_morning else if (hour in 11..12) R.string.good_afternoon_one
                else if (hour in 13..17) R.string.good_afternoon else R.string.good_evening
        assertEquals(home.getString(greeting), home.findViewById<TextView>(R.id.mind_main_tip).text.toString())

        // nextStartedActivity returns the intent the tap asked for without launching it, so that
        // same intent is handed to buildActivity for the list screen below.
        types.getChildAt(1).performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(MindfulnessListActivity::class.java.name, next.component!!.className)
        controller.pause().stop().destroy()

        val list = Robolectric.buildActivity(MindfulnessListActivity::class.java, next).setup()
        // The list title joins the type's two name parts with a colon, in the same format as the
        // home row text checked at index 0.
        assertEquals("身体扫描:身体扫描", list.get().findViewById<TextView>(R.id.mind_tv_title).text.toString())
        val items = rows(list.get(), R.id.mind_rv_list)
        assertEquals("身体扫描", items.getChildAt(0).findViewById<TextView>(R.id.mind_list_tv_title).text.toString())
        list.pause().stop().destroy()
    }

    @Test
    fun listTap_opensPlayerForFree_andPayForPaidWhenNoMember() {
        TestBackend.loginAndStore("13800000181")
        val type = com.yj.healing.meditation.mvp.model.bean.MeditationTypeInfo("201", "361780828763721728", "呼吸", "", "", "", "呼吸练习")
        // The type is built by hand so the list screen opens without passing through home; the
        // screen reads it from the "info" extra.
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), MindfulnessListActivity::class.java).putExtra("info", type)
        val controller = Robolectric.buildActivity(MindfulnessListActivity::class.java, intent).setup()
        val activity = controller.get()
        val items = rows(activity, R.id.mind_rv_list)
        assertEquals(2, items.childCount)

        // Row 0 is free and opens the player directly. Row 1 is paid, and because this fresh login
        // has no membership, it is expected to start PayMainActivity.
        items.getChildAt(0).performClick()
        assertEquals(MindfulnessActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        TestBackend.allowNextTap()
        items.getChildAt(1).performClick()
        // The paid-row result is only read after the main looper runs, because the pay screen is
        // started from work posted by the tap.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PayMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()
    }
}
