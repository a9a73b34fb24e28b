/*
 * Reacts to page events from the story RecyclerView pager. The selected, snapped and changed
 * callbacks all log the position, only a page change touches the UI, and the two scroll callbacks
 * do nothing.
 */
package com.yj.healing.main.ui.activity

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.kotlin.base.utils.LogUtils
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.listener.RecyclerViewPageChangeListener

class StoryPageListener(private val storyActivity: StoryActivity) : RecyclerViewPageChangeListener.PageChangeCallback {
    override fun onPageSelected(position: Int, previousPosition: Int, nextPosition: Int) {
        LogUtils.log(">>>>>>>>>>>>>0327,position=$position")
    }

    override fun onPageSnapped(view: RecyclerView?, position: Int) {
        LogUtils.log(">>>>>>>>>>>>>0327,position=$position")
    }

    override fun onPageChanged(position: Int, previousPosition: Int) {
        LogUtils.log(">>>>>>>>>>>>>0327,position=$position")
        val actStoryIvUp = storyActivity.findViewById<ImageView>(R.id.act_story_iv_up)
        // The up arrow shows on pages 0 and 1 and is gone from 2 on; position 1 shows it, position
        // 2 hides it.
        setVisibleOrGone(actStoryIvUp, position < 2)
    }

    override fun onScrolled2(view: RecyclerView?, dx: Int, dy: Int) {
    }

    override fun onScrollStateChanged2(view: RecyclerView?, scrollState: Int) {
    }
}
