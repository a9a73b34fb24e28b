/*
 * Menu listener for the bottom delete dialog that turns a tap on its delete entry into a
 * confirmation request on the fragment.
 */
package com.yj.healing.meditation.ui.fragment

import android.view.View
import com.kotlin.base.widgets.BottomMenuDialog
import com.yj.healing.R

/**
 * 删除弹窗按钮点击监听器
 */
internal class DeleteDialogListener(
    private val fragment: BaseExperienceFragment<*>,
    private val experienceId: String,
) : BottomMenuDialog.MenuClickListener {
    override fun onMenuClick(dialog: BottomMenuDialog, view: View) {
        when (view.id) {
            // Taps on any other menu view do nothing, and the dialog is not dismissed here.
            R.id.dia_delete_experience_tv_delete -> fragment.showDeleteConfirm(experienceId)
        }
    }
}
