/*
 * Forwards a click to AddMoodPicAdapter.onItemViewClick with the dataList entry at the bound
 * position, read at click time.
 */
package com.yj.healing.mood.ui.adapter

import android.view.View

class AddMoodPicRemoveClickListener(private val adapter: AddMoodPicAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemViewClick(v, adapter.dataList[position], position)
    }
}
