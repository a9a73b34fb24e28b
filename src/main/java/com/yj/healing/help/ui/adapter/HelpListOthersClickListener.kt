/*
 * Forwards all clicks to HelpListAdapter.onItemChildClick with the captured HelpListInfo and
 * position. Unlike HelpDetailOthersClickListener, it has no openId check.
 */
package com.yj.healing.help.ui.adapter

import android.view.View
import com.yj.healing.help.mvp.model.bean.HelpListInfo

internal class HelpListOthersClickListener internal constructor(private val adapter: HelpListAdapter, private val info: HelpListInfo, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.onItemChildClick(view, info, position)
    }

}
