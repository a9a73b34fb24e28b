/*
 * Handles the bottom menu on the details screen. It asks for delete confirmation only when the
 * tapped view is the delete entry of the menu that matches type.
 */
package com.yj.healing.mood.ui.activity

import android.view.View
import com.kotlin.base.widgets.BottomMenuDialog
import com.yj.healing.R

internal class MoodDetailsDeleteDialogListener(private val activity: BaseMoodDetailsActivity<*>, private val type: Int, private val moodId: String, private val userId: String) : BottomMenuDialog.MenuClickListener {
    override fun onMenuClick(dialog: BottomMenuDialog, view: View) {
        //删除情绪
        if (type == 0) {
            if (view.id == R.id.dia_delete_mood_tv_delete) {
                activity.showDeleteDialog(moodId, type, userId)
            }
        } else {
            // Any type other than 0 takes this branch, which checks a different delete view id.
            // The same showDeleteDialog call receives type, so it can tell the two cases apart.
            if (view.id == R.id.dia_delete_reply_tv_delete) {
                activity.showDeleteDialog(moodId, type, userId)
            }
        }
    }
}
