/*
 * Handles the photo source menu. The camera entry goes through the camera permission check. The
 * gallery entry applies compression settings, then passes position to onPickMultiple.
 */
package com.yj.healing.mood.ui.activity

import android.view.View
import com.kotlin.base.widgets.BottomMenuDialog
import com.yj.healing.R

internal class TakePhotoDialogListener(private val activity: BaseAddMoodActivity<*>, private val position: Int) : BottomMenuDialog.MenuClickListener {
    override fun onMenuClick(dialog: BottomMenuDialog, view: View) {
        //拍照
        if (view.id == R.id.dia_take_photo_capture) {
            activity.checkCameraPermission()
        }
        //从相册选取
        if (view.id == R.id.dia_take_photo_gallery) {
            // Compression is set on takePhoto before picking starts.
            activity.setCompressConfig(activity.takePhoto)
            activity.takePhoto.onPickMultiple(position)
        }
    }
}
