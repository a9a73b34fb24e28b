/*
 * A single shared click listener whose onClick does nothing.
 */
package com.yj.healing.login.ui.activity

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // no-op
    }
}
