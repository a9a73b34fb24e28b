/*
 * Handles the list screen's bottom menu. Only a tap on the delete entry leads to the delete
 * confirmation for the captured mood; other entries are ignored.
 */
package com.yj.healing.mood.ui.activity

import android.view.View
import com.kotlin.base.widgets.BottomMenuDialog
import com.yj.healing.R

internal class MoodListDeleteDialogListener(private val activity: BaseMoodListActivity<*>, private val moodId: String) : BottomMenuDialog.MenuClickListener {
    override fun onMenuClick(dialog: BottomMenuDialog, view: View) {
        if (view.id == R.id.dia_delete_mood_tv_delete) {
            activity.showDeleteMoodConfirm(moodId)
        }
    }
}
