/*
 * Forwards a click to AddMoodPicAdapter.onItemViewClick, reading dataList at the bound position
 * when the click happens.
 */
package com.yj.healing.mood.ui.adapter

import android.view.View

class AddMoodPicClickListener(private val adapter: AddMoodPicAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemViewClick(v, adapter.dataList[position], position)
    }
}
