/*
 * Opens MeditationMainActivity against TestBackend and checks each bottom-bar tab's title and item
 * count, the background music player, the hint sheet and the entry to the experiences screen. A
 * create listener on ShadowMediaPlayer collects every MediaPlayer that is built. This lets the
 * test check that the music URL plays, that the player reaches END on destroy, and that a second
 * visit with music switched off creates none. open idles the main looper for one second after
 * setup, and tab picks the single visible fragment.
 */
package com.yj.healing.meditation.ui

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.utils.SpUtils
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.meditation.ui.activity.ExperienceActivity
import com.yj.healing.meditation.ui.activity.MeditationMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The meditation home with its three tabs, background music, hint sheet and experiences entry. */
@RunWith(RobolectricTestRunner::class)
class MeditationMainActivityTest {

    /**
     * Registered with TestBackend in setUp so the shadow player can prepare and play it.
     */
    private val music = "https://audio.example/meditation/jingxinbeijing.mp3"
    private val players = mutableListOf<MediaPlayer>()

    @Before
    fun setUp() {
        TestBackend.start()
        TestBackend.registerMedia(music)
        // The listener is static, and players keeps growing across both visits within the test.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
    }

    @After
    fun tearDown() = TestBackend.stop()

    private fun open() = Robolectric.buildActivity(MeditationMainActivity::class.java,
        Intent(BaseApplication.context, MeditationMainActivity::class.java)).setup().also {
        // One second of idling lets delayed work on the main looper run before any assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * single() throws unless exactly one fragment is visible, so a tab switch that leaves two
     * fragments shown fails here.
     */
    private fun MeditationMainActivity.tab(): Fragment = supportFragmentManager.fragments.single { it.isVisible }

    private fun Fragment.shows(): Pair<String, Int> = view!!.findViewById<TextView>(R.id.meditation_all_name_tv).text.toString() to
        view!!.findViewById<RecyclerView>(R.id.meditation_all_list_rv).adapter!!.itemCount

    @Test
    fun home_threeTabsFromTheSpecies_musicHintAndExperiences() {
        val controller = open()
        val activity = controller.get()
        // The first tab lists three items, the sleep tab one and the mood tab two.
        assertEquals("自然之声" to 3, activity.tab().shows())
        val bar = activity.findViewById<BottomNavigationView>(R.id.meditation_main_bar)
        bar.selectedItemId = R.id.navigation_sleep
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("睡眠疗愈" to 1, activity.tab().shows())
        bar.selectedItemId = R.id.navigation_mood
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("情绪疗愈" to 2, activity.tab().shows())

        // Exactly one player was created, set to the music URL and playing.
        assertTrue(shadowOf(players.single()).dataSource == DataSource.toDataSource(music) && players.single().isPlaying)

        val hint = activity.fragmentManager.findFragmentByTag("listHintFragment")
        hint.view!!.findViewById<View>(R.id.frag_list_hint_btn_know).performClick()
        activity.findViewById<View>(R.id.bar_title_iv_more).performClick()
        assertEquals(ExperienceActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()
        // Destroying the activity takes that player to END.
        assertTrue(players.single().let { shadowOf(it).state == ShadowMediaPlayer.State.END })

        // second visit: no hint; switched-off music stays off
        SpUtils.getInstance().putBoolean("is_set_setting_music_unlock", false)
        val again = open()
        // No hint sheet on the second visit, and players still holds one element, so no player was
        // made with the setting off.
        assertNull(again.get().fragmentManager.findFragmentByTag("listHintFragment"))
        assertEquals(1, players.size)
        again.pause().stop().destroy()
    }
}
