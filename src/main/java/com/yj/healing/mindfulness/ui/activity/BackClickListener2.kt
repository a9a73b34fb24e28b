/*
 * Click listener that sends every tap to MindfulnessActivity.onBackPressed, like the back key.
 */
package com.yj.healing.mindfulness.ui.activity

import android.view.View

internal class BackClickListener2(private val activity: MindfulnessActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
