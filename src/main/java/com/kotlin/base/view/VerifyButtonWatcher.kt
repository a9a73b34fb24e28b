/*
 * Calls reset on the VerifyButton on every change to the watched text.
 */
package com.kotlin.base.view

import com.kotlin.base.widgets.SimpleTextWatcher
import com.kotlin.base.widgets.VerifyButton

class VerifyButtonWatcher(private val button: VerifyButton) : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        button.reset()
    }
}
