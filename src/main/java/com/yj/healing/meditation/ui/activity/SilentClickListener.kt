/*
 * A shared click listener with an empty body, so any click it gets has no effect.
 */
package com.yj.healing.meditation.ui.activity

import android.view.View

internal object SilentClickListener : View.OnClickListener{
    override fun onClick(v: View) {
    }
}
