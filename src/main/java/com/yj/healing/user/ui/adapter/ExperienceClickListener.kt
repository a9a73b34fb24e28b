/*
 * Forwards a click on its view to the adapter's dispatchItemClick, passing the clicked view, the
 * captured content and the position.
 */
package com.yj.healing.user.ui.adapter

import android.view.View

import com.yj.healing.user.mvp.model.bean.UserDataContent

internal class ExperienceClickListener(private val adapter: DynamicRecordAdapter, private val content: UserDataContent, private val labelA: String, private val labelB: String, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.dispatchItemClick(v, content, position)
    }
}
