/*
 * Forwards a click to MoodListAdapter.onItemViewClick; the mood and position are the values given
 * at construction, not read later.
 */
package com.yj.healing.mood.ui.adapter

import android.view.View
import com.yj.healing.mood.mvp.model.bean.MoodInfo

class MoodItemShareListener (private val adapter: MoodListAdapter, private val info: MoodInfo, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemViewClick(v, info, position)
    }
}
