package com.yj.healing.user.ui.activity

import android.view.View
import com.kotlin.base.widgets.BottomMenuDialog
import com.yj.healing.R

/**
 * Menu listener tied to one item's ID and text. Clicking the delete-mood dialog's delete view
 * shows the delete alert for that item, and other views are ignored.
 */
internal class DeleteMoodClickListener(
    private val activity: BaseHomePageActivity<*>,
    private val itemId: Int,
    private val itemText: String,
) : BottomMenuDialog.MenuClickListener {
    override fun onMenuClick(dialog: BottomMenuDialog, view: View) {
        when (view.id) {
            R.id.dia_delete_mood_tv_delete -> BaseHomePageActivity.showDeleteAlertStatic(activity, itemId, itemText)
        }
    }
}
