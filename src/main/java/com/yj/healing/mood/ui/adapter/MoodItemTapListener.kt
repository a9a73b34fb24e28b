/*
 * Sends a click to MoodListAdapter.onItemViewClick with the view, plus the mood and position
 * stored when the listener was created.
 */
package com.yj.healing.mood.ui.adapter

import android.view.View
import com.yj.healing.mood.mvp.model.bean.MoodInfo

class MoodItemTapListener(private val adapter: MoodListAdapter, private val info: MoodInfo, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemViewClick(v, info, position)
    }
}
