/*
 * Reacts to taps in the bottom delete menu by opening a confirmation dialog for the experience id
 * and list position captured when the menu was built.
 */
package com.yj.healing.meditation.ui.activity

import android.view.View
import com.kotlin.base.widgets.BottomMenuDialog
import com.yj.healing.R

internal class DeleteExperienceDialogListener(val activity: BaseExperienceActivity<*>,val mindfulnessId: String,
                                              val position: Int) : BottomMenuDialog.MenuClickListener{
    override fun onMenuClick(menuDialog: BottomMenuDialog, v: View) {
        // Any other menu view id is ignored here.
        if(v.id == R.id.dia_delete_experience_tv_delete){
            activity.showConfirmDeleteDialog(mindfulnessId, position)
        }
    }
}
