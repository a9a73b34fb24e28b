/*
 * Dismisses the FingerprintCheckDialog passed in when the view it is set on is clicked.
 */
package com.yj.healing.widgets

import android.view.View

/**
 * 取消指纹校对：关闭弹框
 */
internal class CancelClickListener constructor(private val dialog: FingerprintCheckDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
