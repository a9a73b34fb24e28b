/*
 * Builds a centered, cancelable PublishFailedDialog; create() is the only way to get one, since
 * the constructor is private.
 */
package com.yj.healing.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import com.yj.healing.R

class PublishFailedDialog private constructor(context: Context, theme: Int) : Dialog(context, theme) {

    companion object {

        fun create(context: Context): PublishFailedDialog {
            val mDialog = PublishFailedDialog(context, R.style.CustomDialog)
            mDialog.setContentView(R.layout.dia_publish_failed)
            // Back press and, with the next line, a touch outside the window both close the
            // dialog.
            mDialog.setCancelable(true)
            mDialog.setCanceledOnTouchOutside(true)
            val wl = mDialog.window!!
            wl.attributes.gravity = Gravity.CENTER
            val params = mDialog.window!!.attributes
            //修改背景透明度
            params.dimAmount = 0.0F
            // Assigning the attributes back pushes the edited values to the window.
            mDialog.window!!.attributes = params
            return mDialog
        }
    }
}
