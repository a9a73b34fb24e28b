package com.yj.healing.help.ui.activity

import com.yj.healing.listener.EmptyCallback
import i.c.a.c.a_2

/**
 * After the callback fires, opens the screen that posts a new question.
 */
class HelpListRaiseListener(private val activity: HelpListActivity) : EmptyCallback {

    override fun onDone() {
        a_2.b(activity, AddHelpActivity::class.java, emptyArray<Pair<String, Any?>>())
    }
}
