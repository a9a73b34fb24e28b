/*
 * Callback whose onDone opens AddMoodActivity from the item listener's activity, with no extras.
 */
package com.yj.healing.mood.ui.activity

import com.yj.healing.listener.EmptyCallback

/**
 * 添加动态回调
 */
class AddMoodAction(private val itemListener: MoodItemClickListener) : EmptyCallback {
    override fun onDone() {
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(itemListener.activity, AddMoodActivity::class.java, arrayOf())
    }
}
