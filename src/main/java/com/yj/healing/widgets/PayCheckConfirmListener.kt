/*
 * Confirm button listener that hands the dialog's current selectedPayType to its listener, then
 * dismisses the dialog.
 */
package com.yj.healing.widgets

import android.view.View

internal class PayCheckConfirmListener constructor(private val dialog: PayCheckDialog)  : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.listener.onPayTypeChosen(dialog.selectedPayType)
        dialog.dismiss()
    }
}
