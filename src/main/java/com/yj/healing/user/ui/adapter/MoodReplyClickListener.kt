/*
 * Passes a click on its view to the adapter's dispatchItemClick, along with the content and the
 * position it was built with.
 */
package com.yj.healing.user.ui.adapter

import android.view.View

import com.yj.healing.user.mvp.model.bean.UserDataContent

internal class MoodReplyClickListener(private val adapter: DynamicRecordAdapter, private val content: UserDataContent, private val labelA: String, private val labelB: String, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.dispatchItemClick(v, content, position)
    }
}
