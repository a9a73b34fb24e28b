/*
 * Click handler tied to one mood, list position and user; on click it passes them to the
 * activity's delete routine.
 */
package com.yj.healing.mood.ui.activity

import android.view.View

internal class MoodDetailsClickListener(private val activity: BaseMoodDetailsActivity<*>, private val moodId: String, private val position: Int, private val userId: String) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.invokeDelete(moodId, position, userId)
    }
}
