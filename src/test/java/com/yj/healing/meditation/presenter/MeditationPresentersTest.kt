/*
 * Drives three meditation presenters against TestBackend and records their view callbacks as
 * strings in one shared list, so each test asserts on the order and content of what the views were
 * told. All three presenters share the calls list and use the same lifecycle provider. The mood
 * view does not record its list; it stores it in sentiments, which keeps only the latest list
 * shown. setUp starts the backend, sets the app's version name and logs a user in before any
 * presenter call, and tearDown stops the backend.
 */
package com.yj.healing.meditation.presenter

import com.kotlin.base.common.BaseApplication
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.meditation.contract.ExperienceContract
import com.yj.healing.meditation.contract.MoodContract
import com.yj.healing.meditation.contract.MusicListContract
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.meditation.mvp.model.bean.MeditationSentimentInfo
import com.yj.healing.meditation.mvp.model.bean.ShareInfo
import com.yj.healing.mood.mvp.model.bean.ComplaintReq
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Rules of the meditation screens: session counts, publishing, liking, deleting and reporting experiences. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MeditationPresentersTest {

    /**
     * Entries arrive in call order from all three views; assertions index into it or drop its
     * leading entries, so recording one more callback shifts every expected position.
     */
    private val calls = mutableListOf<String>()
    private var sentiments: List<MeditationSentimentInfo> = emptyList()

    /**
     * Loading callbacks are ignored, but messages and errors are recorded, so an unexpected
     * failure appears as an extra entry and breaks the list comparisons.
     */
    private abstract class Base(val calls: MutableList<String>) : com.kotlin.base.mvp.view.BaseView {
        override fun showLoading() = Unit
        override fun hideLoading() = Unit
        override fun showMessage(messageId: Int) { calls += "message $messageId" }
        override fun onError(text: String) { calls += "error $text" }
    }

    private val player = MusicListPresenterImpl().apply {
        setView(object : Base(calls), MusicListContract.MusicListView {
            // Only the titles are recorded, so calls[0] is compared against the list of track
            // titles.
            override fun showMusicList(mList: List<MeditationListInfo>, type: Int) { calls += "list " + mList.map { it.getmTitle() } }
            override fun showShareInfo(shareInfo: ShareInfo) { calls += "share ${shareInfo.mtShareText}" }
            override fun showMeditationCount(count: Int) { calls += "count $count" }
        })
        setLifecycleProvider(TestBackend.lifecycle)
    }

    private val writer = ExperiencePresenterImpl().apply {
        setView(object : Base(calls), ExperienceContract.ExperienceView {
            override fun onExperiencePushed(success: Boolean) { calls += "pushed $success" }
            override fun showMeditationCount(count: Int) { calls += "count $count" }
        })
        setLifecycleProvider(TestBackend.lifecycle)
    }

    private val experiences = MoodPresenterImpl().apply {
        setView(object : Base(calls), MoodContract.MoodView {
            override fun showShareInfo(shareInfo: ShareInfo) = Unit
            override fun onDeleteSuccess(mId: String) { calls += "deleted" }
            override fun onPraiseSuccess(relevanceId: String) { calls += "praised" }
            override fun onComplaintSuccess() { calls += "reported" }
            // Replaces rather than appends, so the tests read the entries of the last list loaded.
            override fun showSentimentList(mList: List<MeditationSentimentInfo>, refresh: Boolean) { sentiments = mList }
            override fun showSentimentError() { calls += "sentimentError" }
        })
        setLifecycleProvider(TestBackend.lifecycle)
    }

    @Before
    fun setUp() {
        TestBackend.start()
        // The version name is set on the shadowed package info before login; the complaint request
        // later carries the same value.
        shadowOf(BaseApplication.context.packageManager)
            .getInternalMutablePackageInfo(BaseApplication.context.packageName).versionName = "1.3.2"
        TestBackend.loginAndStore("13800000021")
    }

    @After
    fun tearDown() = TestBackend.stop()

    @Test
    fun session_finishedCountsAtTheBackendLeavingEarlyDoesNot() {
        player.loadMusicList("301", 2)
        player.loadShareInfo("301")
        // The trace is list at index 0, share at index 1, then the counts: a finished session
        // ("1") gives 1, leaving early ("0") leaves it at 1, and a second finished session gives
        // 2.
        player.pushMeditationCount("3011", "1")
        player.pushMeditationCount("3011", "0")
        player.pushMeditationCount("3011", "1")
        assertEquals("list [睡前放松, 数息入眠]", calls[0])
        assertEquals(listOf("count 1", "count 1", "count 2"), calls.drop(2))
    }

    @Test
    fun experience_publishedLikedReportedAndDeleted() {
        // A finished session is counted first, so the writer loads a count of 1 and the stored
        // experience later reads msCount 1.
        player.pushMeditationCount("3011", "1")
        writer.loadMeditationCount("3011")
        writer.pushExperience("3011", "睡得很好", "1", "睡前放松")
        // The backend rejects this text, so the view gets a message with the sensitive-words
        // string id instead of a pushed callback.
        writer.pushExperience("3011", "含有敏感词", "1", "睡前放松")
        assertEquals(listOf("count 1", "count 1", "pushed true", "message ${R.string.publish_sensitive_words_hint}"), calls)

        experiences.setExperienceList(true, "0", "3011", "15", "0")
        // single() holds only if the rejected text was not stored and the accepted one was.
        val mine = sentiments.single()
        assertEquals(listOf("睡得很好", "1", "0"), listOf(mine.msContent, mine.msCount, mine.praiseCount))
        experiences.givePraise("4", mine.msId, mine.openId)
        experiences.setExperienceList(true, "1", "3011", "3", "0")
        assertEquals(listOf("1", "1"), listOf(sentiments.single().praiseCount, sentiments.single().praiseStatus))

        // A second user files the report and the author deletes, so the login is switched around
        // the complaint and back.
        TestBackend.loginAndStore("13800000022")
        experiences.addComplaint(ComplaintReq(mine.userId, "3", "不友善", mine.msId, "0", "1.3.2"))
        TestBackend.loginAndStore("13800000021")
        experiences.deleteUserData(mine.msId)
        experiences.setExperienceList(true, "0", "3011", "15", "0")
        // drop(4) skips the four entries asserted above and leaves like, report and delete in
        // order; the listing after deletion has no entries.
        assertEquals(listOf("praised", "reported", "deleted"), calls.drop(4))
        assertEquals(0, sentiments.size)
    }
}
