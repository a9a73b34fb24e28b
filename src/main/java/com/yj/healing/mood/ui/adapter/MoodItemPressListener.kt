/*
 * Passes a click straight to MoodListAdapter.onItemViewClick with the view, the stored mood and
 * its stored position.
 */
package com.yj.healing.mood.ui.adapter

import android.view.View
import com.yj.healing.mood.mvp.model.bean.MoodInfo

class MoodItemPressListener(private val adapter: MoodListAdapter, private val info: MoodInfo, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemViewClick(v, info, position)
    }
}
