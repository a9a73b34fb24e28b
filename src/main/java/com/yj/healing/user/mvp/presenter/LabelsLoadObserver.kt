/*
 * Splits the fetched labels into emotion, self-test and other groups by ulLabelType 0, 1 and 2,
 * dropping labels of any other type. It marks as selected those whose ids appear in the locally
 * saved comma-separated ids, then hands the three groups to the view.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.user.mvp.model.bean.UserLabelInfo

class LabelsLoadObserver(
    private val presenter: LabelPresenterImpl,
    view: BaseView
) : BaseObserver<List<UserLabelInfo>>(view) {

    override fun onNext(t: List<UserLabelInfo>) {
        val emotion = mutableListOf<UserLabelInfo>()
        val selfTest = mutableListOf<UserLabelInfo>()
        val other = mutableListOf<UserLabelInfo>()
        t.forEach { data ->
            when (data.ulLabelType) {
                0 -> emotion.add(data)
                1 -> selfTest.add(data)
                2 -> other.add(data)
            }
        }
        val localLabels = UserPrefsHelper.getUserLabels()
        if (localLabels.isNotEmpty()) {
            // Matching is exact equality against the split pieces: a saved "3,12" selects ids 3
            // and 12 but not 1.
            val labelIds = localLabels.split(",")
            // Flags are only ever set to true here; an item already marked selected stays selected
            // even if its id is absent from the saved list.
            emotion.forEach { data -> if (data.ulId in labelIds) data.isSelected = true }
            selfTest.forEach { data -> if (data.ulId in labelIds) data.isSelected = true }
            other.forEach { data -> if (data.ulId in labelIds) data.isSelected = true }
        }
        presenter.view.showLabels(emotion, selfTest, other)
    }
}
