/*
 * A single shared click listener that ignores every click it receives.
 */
package com.yj.healing.mindfulness.ui.activity

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        // Empty
    }
}
