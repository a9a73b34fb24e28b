/*
 * Forwards clicks to the adapter like the other mood listeners. Clicks on a mood whose openId
 * equals UserPrefsHelper.userOpenId, the current user's own post, are dropped.
 */
package com.yj.healing.mood.ui.adapter

import android.view.View
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.mood.mvp.model.bean.MoodInfo

class MoodItemOwnPostClickListener(private val adapter: MoodListAdapter, private val info: MoodInfo, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (info.openId == UserPrefsHelper.userOpenId) {
            return
        }
        adapter.onItemViewClick(v, info, position)
    }
}
