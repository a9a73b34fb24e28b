/*
 * A shared listener whose clicks do nothing.
 */
package com.yj.healing.meditation.ui.activity

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
