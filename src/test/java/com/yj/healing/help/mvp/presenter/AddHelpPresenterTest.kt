/*
 * Drives AddHelpPresenter through a recording view and a hand-built lifecycle provider, with the
 * test backend started before and stopped after each test. Each test gets a user id, either from a
 * login or one no login created, and takes the first problem type the backend lists. It then calls
 * addHelp, waits until the view has logged three calls, and compares the whole ordered log in one
 * equality.
 */
package com.yj.healing.help.mvp.presenter

import com.kotlin.base.common.BaseApplication
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.yj.healing.R
import com.yj.healing.TestBackend
import com.yj.healing.help.contract.AddHelpContract
import com.yj.healing.help.mvp.model.HelpModel
import com.yj.healing.help.mvp.model.bean.AddHelpReq
import com.yj.healing.help.mvp.model.bean.ProblemTypeInfo
import io.reactivex.subjects.BehaviorSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * AddHelpPresenter against the backend replacement: the reply becomes onAddResult, the sensitive-words
 * code the matching hint, any other failure onAddResult(false); the loading dialog opens (hideLoading)
 * before the request and closes (showLoading) after it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AddHelpPresenterTest {

    /**
     * Every view callback becomes one string in calls, so one list comparison checks both which
     * callbacks fired and their order; showMessage records the resource id as a number, which is
     * why the expected entry is built from R.string.
     */
    private class RecordingView : AddHelpContract.AddHelpView {
        val calls = mutableListOf<String>()
        override fun showProblemTypes(problemTypes: List<ProblemTypeInfo>) { calls.add("types") }
        override fun onAddResult(isSuccess: Boolean) { calls.add("added $isSuccess") }
        override fun showLoading() { calls.add("showLoading") }
        override fun hideLoading() { calls.add("hideLoading") }
        override fun showMessage(messageId: Int) { calls.add("message $messageId") }
        override fun onError(text: String) { calls.add("error $text") }
    }

    /**
     * events is a BehaviorSubject that never emits here, so the transformers returned by
     * bindUntilEvent and bindToLifecycle never cut the presenter's streams short during a test.
     */
    private val lifecycle = object : LifecycleProvider<Int> {
        val events = BehaviorSubject.create<Int>()
        override fun lifecycle() = events.hide()
        override fun <T> bindUntilEvent(event: Int): LifecycleTransformer<T> = RxLifecycle.bindUntilEvent(events, event)
        override fun <T> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycle.bind(events)
    }

    private val recorder = RecordingView()
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own presenter
     * and starts with an empty call log.
     */
    private val presenter = AddHelpPresenter().apply { setView(recorder); setLifecycleProvider(lifecycle) }

    @Before
    fun setUp() = TestBackend.start()

    @After
    fun tearDown() = TestBackend.stop()

    private fun addHelp(userId: String, title: String, content: String): List<String> {
        // Uses the first type the backend returns; if the backend listed no types, first() would
        // throw NoSuchElementException before any request is made.
        val typeId = HelpModel().getProblemTypes().blockingFirst().first().ptId
        presenter.addHelp(AddHelpReq(typeId, userId, title, content, "1", ""))
        // Three entries is the length of every expected log, so the wait ends once both loading
        // callbacks and the result have been recorded; the live list is returned, not a copy.
        TestBackend.waitFor { recorder.calls.size >= 3 }
        return recorder.calls
    }

    @Test
    fun reply_isPublishedAndReported() {
        val userId = TestBackend.login("13800000001").userId
        assertEquals(listOf("hideLoading", "added true", "showLoading"), addHelp(userId, "总是失眠", "最近总是睡不着"))
        // Beyond the callback, the question must be stored: its title has to appear in the first
        // page of 15 items fetched from offset "0".
        assertTrue(HelpModel().getHelpList(15, "0").blockingFirst().any { it.pProblemTitle == "总是失眠" })
    }

    @Test
    fun sensitiveWordsCode_showsItsHint() {
        val userId = TestBackend.login("13800000002").userId
        assertEquals(listOf("hideLoading", "showLoading", "message ${R.string.publish_sensitive_words_hint}"),
                addHelp(userId, "求助", "这里有敏感词"))
    }

    @Test
    fun otherFailure_reportsNotAdded() {
        // The id "999999" belongs to no logged-in user, so the request fails with something other
        // than the sensitive-words code and only onAddResult(false) follows the loading calls.
        assertEquals(listOf("hideLoading", "showLoading", "added false"), addHelp("999999", "求助", "无效用户"))
    }
}
