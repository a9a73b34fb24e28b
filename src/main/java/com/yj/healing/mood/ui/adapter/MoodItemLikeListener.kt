/*
 * Hands a click to MoodListAdapter.onItemViewClick, passing the view plus the mood and position
 * fixed when the listener was built.
 */
package com.yj.healing.mood.ui.adapter

import android.view.View
import com.yj.healing.mood.mvp.model.bean.MoodInfo

class MoodItemLikeListener(private val adapter: MoodListAdapter, private val info: MoodInfo, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemViewClick(v, info, position)
    }
}
