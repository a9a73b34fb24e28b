/*
 * Passes a click on its view on to the adapter's dispatchItemClick, with the content and the list
 * position fixed when the listener was built.
 */
package com.yj.healing.user.ui.adapter

import android.view.View

import com.yj.healing.user.mvp.model.bean.UserDataContent

internal class EditClickListener(private val adapter: DynamicRecordAdapter, private val content: UserDataContent, private val labelA: String, private val labelB: String, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.dispatchItemClick(v, content, position)
    }
}
