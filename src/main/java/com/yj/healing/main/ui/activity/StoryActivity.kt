/*
 * Shows a vertical, page-by-page list of three story cards: meditation, mindfulness and
 * imagination. Each card holds a title string, a body string and a background image. A back button
 * and a page-change listener are wired to the list.
 */
package com.yj.healing.main.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper
import com.kotlin.base.ui.activity.BaseActivity
import com.kotlin.base.view.bindClick
import com.yj.healing.R
import com.yj.healing.listener.RecyclerViewPageChangeListener
import com.yj.healing.main.mvp.model.bean.StoryInfo
import com.yj.healing.main.ui.adapter.StoryAdapter
import kotlinx.android.synthetic.main.act_story.*

class StoryActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.act_story

    override fun initViews() {
        act_story_iv_back.bindClick(BackPressAction(this))

        val dataList = mutableListOf<StoryInfo>()
        val meditation = StoryInfo(R.string.home_meditation, R.string.story_meditation, R.mipmap.bg_story_meditation)
        val puls = StoryInfo(R.string.mindfulness_main, R.string.story_mindfulness_all, R.mipmap.bg_story_seek_help)
        val imagination = StoryInfo(R.string.home_imagination, R.string.story_imagination, R.mipmap.bg_story_imagination)

        // The order of the adds is the order of the pages shown.
        dataList.add(meditation)
        dataList.add(puls)
        dataList.add(imagination)

        act_story_rv.layoutManager = LinearLayoutManager(this)
        val adapter = StoryAdapter(this)
        adapter.setData(dataList)
        act_story_rv.adapter = adapter

        // PagerSnapHelper makes each fling settle on exactly one item, so the vertical list
        // behaves like a pager.
        val helper: SnapHelper = PagerSnapHelper()
        helper.attachToRecyclerView(act_story_rv)

        // The page-change listener receives the same snap helper attached above, and
        // StoryPageListener is given this activity.
        act_story_rv.addOnScrollListener(RecyclerViewPageChangeListener(helper, StoryPageListener(this)))
    }
}
