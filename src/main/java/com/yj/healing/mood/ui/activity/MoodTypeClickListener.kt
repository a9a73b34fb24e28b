/*
 * Marks the tapped mood type as selected, then checks the form again. The publish button stays
 * enabled only while isContentValid returns true.
 */
package com.yj.healing.mood.ui.activity

import android.widget.Button
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.R
import com.yj.healing.mood.mvp.model.bean.MoodTypeInfo

class MoodTypeClickListener(private val activity: AddMoodActivity) : BaseRecyclerViewAdapter.OnItemClickListener<MoodTypeInfo> {
    override fun onItemClick(item: MoodTypeInfo, position: Int) {
        activity.mMoodTypeAdapter.setSelectedPosition(position)
        val canPublish = activity.findViewById<Button>(R.id.bar_title_btn_publish)
        canPublish.isEnabled = activity.isContentValid()
    }
}
