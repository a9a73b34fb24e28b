/*
 * On each text change, shows the current length over the limit, such as "12/200", through
 * content_length, counting null text as 0; the limit is only displayed.
 */
package com.kotlin.base.view

import android.content.Context
import android.widget.TextView
import com.kotlin.base.R
import com.kotlin.base.widgets.SimpleTextWatcher

class LengthCounterWatcher(private val textView: TextView,
                           private val context : Context,
                           private val maxLength : Int) : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        textView.text = context.getString(
                R.string.content_length,
                "${s?.length ?: 0}${"/"}$maxLength")
    }
}
