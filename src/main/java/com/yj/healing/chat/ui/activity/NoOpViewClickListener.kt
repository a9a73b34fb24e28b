/*
 * Click listener with an empty body, so clicks have no effect.
 */
package com.yj.healing.chat.ui.activity

import android.view.View

object NoOpViewClickListener : View.OnClickListener{
    override fun onClick(view: View?) {
    }
}
