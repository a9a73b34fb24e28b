/*
 * Re-evaluates the predicate on every text change and enables the button only while it returns
 * true.
 */
package com.kotlin.base.view

import android.widget.Button
import com.kotlin.base.widgets.SimpleTextWatcher

class ButtonEnabledWatcher(private val button: Button, private val method: () -> Boolean) : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        button.isEnabled = method.invoke()
    }
}
