package com.yj.healing.user.ui.activity

import android.view.View

/**
 * Holds no state, so one shared instance serves every view.
 */
internal object NoOpClickListener : View.OnClickListener {
    // Swallows the click without any action
    override fun onClick(view: View) {
    }
}
