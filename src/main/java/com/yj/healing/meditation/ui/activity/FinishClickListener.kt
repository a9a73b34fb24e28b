/*
 * Closes the meditation end screen by calling finish on it when clicked.
 */
package com.yj.healing.meditation.ui.activity

import android.view.View

class FinishClickListener(private val activity: MeditationEndActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
