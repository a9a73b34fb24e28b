/*
 * Serves a fixed list of fragments and their tab titles to a ViewPager. The page count comes from
 * titles, so titles must not be longer than fragments.
 */
package com.yj.healing.meditation.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PagerAdapter//初始化数据源
(
        fm: FragmentManager,
        fragments: List<Fragment>,
        strList: List<String>
) : FragmentPagerAdapter(fm) {
    var fragments: List<Fragment> = ArrayList()
    var titles: List<String> = ArrayList()

    init {
        this.fragments = fragments
        this.titles = strList
    }

    //确定viewpager有多少页，需要与title同步
    override fun getCount(): Int {
        return titles.size
    }

    //获取当前页面
    override fun getItem(position: Int): Fragment {
        // A position past the end of fragments throws IndexOutOfBoundsException.
        return fragments[position]
    }

    //获取当前页面的title
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
