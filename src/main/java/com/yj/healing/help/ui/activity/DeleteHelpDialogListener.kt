/*
 * Bottom menu listener that opens the delete confirmation for its help id; clicks on any menu view
 * other than the delete entry are ignored.
 */
package com.yj.healing.help.ui.activity

import android.view.View
import com.kotlin.base.widgets.BottomMenuDialog
import com.yj.healing.R

/**
 * 删除求助对话框点击监听
 */
class DeleteHelpDialogListener(
        //所在的上下文
        private val activity: BaseHelpDetailActivity<*>,
        //求助标识
        private val pId: String
) : BottomMenuDialog.MenuClickListener {
    override fun onMenuClick(dialog: BottomMenuDialog, v: View) {
        if (v.id == R.id.dia_delete_help_tv_delete) {
            activity.showDeleteDialog(pId)
        }
    }
}
