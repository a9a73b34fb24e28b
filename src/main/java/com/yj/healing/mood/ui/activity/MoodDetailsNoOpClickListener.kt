/*
 * A single shared click listener whose clicks do nothing.
 */
package com.yj.healing.mood.ui.activity

import android.view.View

internal object MoodDetailsNoOpClickListener : View.OnClickListener {
    override fun onClick(p0: View) {}
}
