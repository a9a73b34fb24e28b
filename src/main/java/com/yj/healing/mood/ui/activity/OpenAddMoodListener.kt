package com.yj.healing.mood.ui.activity

import com.yj.healing.listener.EmptyCallback

/**
 * Opens AddMoodActivity with no extras once onDone is called.
 */
class OpenAddMoodListener(private val parent: AddMoodClickAction) : EmptyCallback{
    override fun onDone() {
        i.c.a.c.a_2.b(parent.activity,
                AddMoodActivity::class.java, arrayOf())
    }

}
