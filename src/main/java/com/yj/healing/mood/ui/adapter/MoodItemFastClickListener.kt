package com.yj.healing.mood.ui.adapter

import android.view.View
import com.yj.healing.helper.Utils
import com.yj.healing.mood.mvp.model.bean.MoodInfo

class MoodItemFastClickListener(private val adapter: MoodListAdapter, private val info: MoodInfo, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only forwards when Utils.isClickAllowed() returns true; other taps are dropped silently.
        if (Utils.isClickAllowed()) {
            adapter.onItemViewClick(v, info, position)
        }
    }
}
