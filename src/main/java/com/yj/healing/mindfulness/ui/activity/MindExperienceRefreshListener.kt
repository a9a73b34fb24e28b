package com.yj.healing.mindfulness.ui.activity

import com.scwang.smartrefresh.layout.a.j_2
import com.scwang.smartrefresh.layout.d.b_2

/**
 * 体验分享列表分页加载
 */
internal class MindExperienceRefreshListener(private val activity: MindfulnessActivity) : b_2 {
    /**
     * Passes false with the adapter's last id so the next page continues from the loaded items.
     */
    override fun a(refreshLayout: j_2) {
        activity.requestExperience(false, activity.experienceAdapter.getLastId())
    }
}
