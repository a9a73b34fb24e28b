/*
 * Checks that member-only content sends a non-member to PayMainActivity from two places: the white
 * noise list on MeditationMainActivity and the recommended card on MindfulnessMainActivity. One
 * account first reports a play count through MainModel so the card has something to recommend. A
 * second account, with no membership, then opens both screens. Each tap is followed by settle, and
 * the started activity is read from the shadow without being launched.
 */
package com.yj.healing.pay.ui.activity

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.laidOut
import com.yj.healing.main.mvp.model.MainModel
import com.yj.healing.meditation.ui.activity.MeditationMainActivity
import com.yj.healing.meditation.ui.activity.MeditationLoveMusicActivity
import com.yj.healing.mindfulness.ui.activity.MindfulnessMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The white noise list and the mindfulness card send a non-member to the pay screen for member-only content. */
@RunWith(RobolectricTestRunner::class)
class MemberOnlyContentTest {

    @Before
    fun setUp() = TestBackend.start()

    @After
    fun tearDown() = TestBackend.stop()

    /**
     * Advances the main looper's clock one second so that backend responses and posted work land
     * before the next read.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun whiteNoiseListAndMindfulnessCard_memberOnlyOpensThePayScreen() {
        // a member played the paid breathing day most: the mindfulness card recommends it
        TestBackend.loginAndStore("13900000800")
        // blockingSubscribe waits until the count reaches the backend before the account is
        // switched; the arguments are passed as they stand.
        MainModel().pushMeditationCount("2012", "1").blockingSubscribe()
        TestBackend.loginAndStore("13900000801")

        val home = Robolectric.buildActivity(MeditationMainActivity::class.java).setup()
        settle()
        // The list lives in the visible fragment; single throws if no fragment or more than one is
        // visible.
        val rv = home.get().supportFragmentManager.fragments.single { it.isVisible }.view!!.findViewById<RecyclerView>(R.id.meditation_all_list_rv).laidOut()
        rv.getChildAt(2).performClick() // 森林, members only
        settle()
        assertEquals(PayMainActivity::class.java.name, shadowOf(home.get()).nextStartedActivity.component!!.className)
        rv.getChildAt(0).performClick() // 雨声, free
        settle()
        // A free entry opens MeditationLoveMusicActivity instead of the pay screen.
        assertEquals(MeditationLoveMusicActivity::class.java.name, shadowOf(home.get()).nextStartedActivity.component!!.className)
        home.pause().stop().destroy()

        val mind = Robolectric.buildActivity(MindfulnessMainActivity::class.java).setup()
        settle()
        // The card's recommendation is member-only, so this non-member's tap leads to the pay
        // screen.
        mind.get().findViewById<View>(R.id.lay_mind_content).performClick()
        settle()
        assertEquals(PayMainActivity::class.java.name, shadowOf(mind.get()).nextStartedActivity.component!!.className)
        mind.pause().stop().destroy()
    }
}
