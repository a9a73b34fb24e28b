/*
 * Click listener that ignores every click.
 */
package com.yj.healing.chat.ui.activity

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
