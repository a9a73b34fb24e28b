/*
 * Forwards a click on a record view to DynamicRecordAdapter.onItemClick, passing the clicked view
 * with the content and position captured at construction.
 */
package com.yj.healing.user.ui.adapter

import android.view.View
import com.yj.healing.user.mvp.model.bean.UserDataContent

/**
 * 点击监听
 *
 */
internal class DynamicRecordClickListener constructor
    (val adapter: DynamicRecordAdapter,
     val content: UserDataContent,
     val title: String,
     val extra: String,
     val position: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.onItemClick(v, content, position)
    }
}
