/*
 * Builds a screen with two tabs, each backed by a fragment, inside a ViewPager linked to a
 * TabLayout. The screen sits under a transparent title bar whose back icon is handled by
 * ExperienceBackListener. getTopBarView hands that same bar to the base activity.
 */
package com.yj.healing.meditation.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.kotlin.base.ui.activity.BaseActivity
import com.yj.healing.R
import com.yj.healing.meditation.ui.adapter.PagerAdapter
import com.yj.healing.meditation.ui.fragment.ExperienceFragment
import com.yj.healing.meditation.ui.fragment.ExperienceNewFragment

class ExperienceActivity : BaseActivity() {

    private var pagerAdapter: PagerAdapter? = null

    override fun initView() {
        super.initView()

        setTransparentStatusBar(true)

        // Title.
        findViewById<ConstraintLayout>(R.id.bar_title_cl).apply {
            // Alpha 0 makes the title bar background fully transparent.
            background.alpha = 0
        }

        findViewById<ImageView>(R.id.bar_title_iv_left).setOnClickListener(ExperienceBackListener(this))

        val barTitleTv = findViewById<TextView>(R.id.bar_title_tv_title)
        barTitleTv.text = getString(R.string.experience_title)

        // titleName and fragmentList are paired by index, so the first title labels the first
        // fragment; adding a tab means extending both lists in step.
        val titleName = ArrayList<String>()
        val fragmentList = ArrayList<Fragment>()
        titleName.add("最新")
        titleName.add("精彩")
        fragmentList.add(ExperienceNewFragment.newInstance("",""))
        fragmentList.add(ExperienceFragment.newInstance("",""))

        // The limit equals the title count (2), so the pager keeps both fragments alive when
        // swiping between them.
        findViewById<ViewPager>(R.id.experience_all_view).offscreenPageLimit = titleName.size
        pagerAdapter = PagerAdapter(supportFragmentManager, fragmentList, titleName)

        findViewById<TabLayout>(R.id.experience_tab).tabMode = TabLayout.MODE_SCROLLABLE
        findViewById<ViewPager>(R.id.experience_all_view).adapter = pagerAdapter
        // Linking the tab strip to the pager keeps tab taps and page swipes in sync.
        findViewById<TabLayout>(R.id.experience_tab).setupWithViewPager(findViewById<ViewPager>(R.id.experience_all_view))
    }

    override fun getTopBarView(): View? {
        return this.findViewById<ConstraintLayout>(R.id.bar_title_cl)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_experience
    }

}
