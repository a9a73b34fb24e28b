/*
 * Hands every click on to HelpListAdapter.onItemChildClick with the HelpListInfo and position that
 * were captured at construction.
 */
package com.yj.healing.help.ui.adapter

import android.view.View
import com.yj.healing.help.mvp.model.bean.HelpListInfo

internal class HelpListDetailClickListener internal constructor(private val adapter: HelpListAdapter, private val info: HelpListInfo, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.onItemChildClick(v, info, position)
    }

}
