/*
 * Merges two contracts so that one view and one presenter serve both the meditation list and the
 * mood screens; the view inherits showMeditationList and BaseView along with the mood callbacks.
 */
package com.yj.healing.meditation.mvp.contract

import com.yj.healing.meditation.contract.MoodContract
import com.yj.healing.mindfulness.mvp.model.bean.MindCountInfo

/**
 * Combines the meditation list and mood contracts with play counts, experiences and count display.
 */
interface MindfulnessContract {
    interface MindfulnessView:MeditationListContract.MeditationListView,
        MoodContract.MoodView
    {
        fun showSubmitResult(b: Boolean)
        fun showRecordCount(count: Int)
        fun showMindCount(info: MindCountInfo)
    }

    interface MindfulnessPresenter: MeditationListContract.MeditationListPresenter,
        MoodContract.MoodPresenter
    {
        fun loadMindCounts(mid: String)
        fun pushPlayCount(mid: String, mrStatus: String)
        // Every argument is a String, including the count, so callers convert numbers before
        // calling.
        fun pushExperience(mId: String, msContent: String, meditationCount: String,
            meditationTitle: String)
    }
}
