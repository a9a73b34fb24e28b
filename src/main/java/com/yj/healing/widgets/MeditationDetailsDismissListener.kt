/*
 * Click listener that closes the given MeditationDetailsDialog whenever its view is clicked.
 */
package com.yj.healing.widgets

import android.view.View

internal class MeditationDetailsDismissListener constructor(private val dialog: MeditationDetailsDialog)  : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }

}
