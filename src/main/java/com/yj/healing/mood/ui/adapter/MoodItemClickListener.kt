/*
 * Forwards a click to MoodListAdapter.onItemViewClick with the clicked view and the mood and
 * position captured at construction.
 */
package com.yj.healing.mood.ui.adapter

import android.view.View
import com.yj.healing.mood.mvp.model.bean.MoodInfo

class MoodItemClickListener(private val adapter: MoodListAdapter, private val info: MoodInfo, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemViewClick(v, info, position)
    }
}
