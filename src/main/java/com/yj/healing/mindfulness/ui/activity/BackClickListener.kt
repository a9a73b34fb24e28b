/*
 * Closes this screen on any click by handing it to the activity's own back handling.
 */
package com.yj.healing.mindfulness.ui.activity

import android.view.View

internal class BackClickListener(private val activity: MindfulnessListActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
