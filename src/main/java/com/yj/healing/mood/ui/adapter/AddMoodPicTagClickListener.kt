/*
 * Passes a click to AddMoodPicAdapter.onItemViewClick, with the view and the dataList item at the
 * bound position.
 */
package com.yj.healing.mood.ui.adapter

import android.view.View

class AddMoodPicTagClickListener(private val adapter: AddMoodPicAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemViewClick(v, adapter.dataList[position], position)
    }
}
