/*
 * Opens the help detail screen for a tapped help list row, passing the row's pId as the help_id
 * extra.
 */
package com.yj.healing.help.ui.activity

import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.help.mvp.model.bean.HelpListInfo
import org.jetbrains.anko.internals.AnkoInternals

class HelpListItemClickListener(private val activity: HelpListActivity) :
        BaseRecyclerViewAdapter.OnItemClickListener<HelpListInfo> {

    override fun onItemClick(
            item: HelpListInfo,
            position: Int
    ) {
        // Rows whose pId is "-1" are skipped, so tapping them does nothing.
        if (item.pId != "-1") {
            AnkoInternals.internalStartActivity(activity, HelpDetailActivity::class.java, arrayOf<Pair<String, Any?>>("help_id" to item.pId))
        }
    }
}
