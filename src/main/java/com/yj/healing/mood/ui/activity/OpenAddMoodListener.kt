/*
 * Opens AddMoodActivity with no extras from the parent action's activity when the callback
 * finishes.
 */
package com.yj.healing.mood.ui.activity

import com.yj.healing.listener.EmptyCallback

internal class OpenAddMoodListener(private val parent: AddMoodClickAction) : EmptyCallback{
    override fun onDone() {
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(parent.activity,
                AddMoodActivity::class.java, arrayOf())
    }

}
