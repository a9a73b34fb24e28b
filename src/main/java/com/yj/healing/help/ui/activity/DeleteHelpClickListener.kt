/*
 * Click listener that asks the detail activity to delete the help item whose id it holds.
 */
package com.yj.healing.help.ui.activity

import android.view.View

/**
 * 删除求助的点击处理
 */
class DeleteHelpClickListener(
        //所依赖的上下文
        private val activity: BaseHelpDetailActivity<*>,
        //删除的求助ID
        private val pId: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.deleteHelp(pId)
    }
}
