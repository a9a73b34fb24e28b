/*
 * Routes taps in the publish quit menu back to the owning activity: don't-save runs
 * onDiscardClicked and then finishes the activity, save only runs onSaveClicked, and cancel or any
 * other view does nothing here.
 */
package com.yj.healing.base

import android.view.View
import com.kotlin.base.widgets.BottomMenuDialog

internal class PublishQuitListener(private val activity: BasePublishMvpActivity<*>) : BottomMenuDialog.MenuClickListener {
    override fun onMenuClick(dialog: BottomMenuDialog, view: View) {
        when (view.id) {
            com.yj.healing.R.id.dia_publish_quit_tv_not_save -> {
                activity.onDiscardClicked()
                activity.finish()
            }
            com.yj.healing.R.id.dia_publish_quit_tv_save -> {
                activity.onSaveClicked()
            }
        }
    }
}
