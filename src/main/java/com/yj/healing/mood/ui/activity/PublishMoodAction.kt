/*
 * Collects the typed text, the selected mood type id, the picture URLs and the coordinates. It
 * then asks the presenter to publish them.
 */
package com.yj.healing.mood.ui.activity

import android.widget.EditText
import com.yj.healing.R

internal class PublishMoodAction(private val activity: AddMoodActivity) : () -> Unit {
    override fun invoke() {
        val longitude = activity.longitude
        val latitude = activity.latitude
        // If either coordinate is missing, both are replaced with fixed fallback values stored on
        // the activity. This keeps the later !! reads non-null.
        if (longitude == null || latitude == null) {
            activity.longitude = "114.06455"
            activity.latitude = "22.548456"
        }
        val content = activity.findViewById<EditText>(R.id.act_add_mood_et_content).text.toString()
        val typeId = activity.mMoodTypeAdapter.getSelectedId()
        activity.mPresenter.publishMood(
            content,
            activity.longitude!!,
            activity.latitude!!,
            typeId,
            activity.mAddMoodPicAdapter.getPicUrls()
        )
    }
}
