package com.yj.healing.meditation.mvp.contract

import com.yj.healing.meditation.contract.MoodContract
import com.yj.healing.mindfulness.mvp.model.bean.MindCountInfo

/**
 * Combines the meditation list and mood contracts with record submission and count display.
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
        fun deleteRecord(msId: String)
        // The short submit form; submitRecordDetail adds the tacitUnderstanding and benefit
        // fields.
        fun submitRecord(content: String, memory: String)
        fun submitRecordDetail(content: String, memory: String, tacitUnderstanding: String,
            benefit: String)
    }
}
