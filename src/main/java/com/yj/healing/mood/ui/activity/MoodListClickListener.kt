/*
 * Click handler that asks the list activity to delete the one mood it was created for.
 */
package com.yj.healing.mood.ui.activity

import android.view.View

internal class MoodListClickListener(private val activity: BaseMoodListActivity<*>, private val moodId: String) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.callPresenterDelete(moodId)
    }
}
