/*
 * Selects payment type 1 in PayCheckDialog and checks only pay_dia_zfb_cv, keeping the two boxes
 * mutually exclusive with PayCheckWechatSelector.
 */
package com.yj.healing.widgets

import android.widget.CheckBox
import com.yj.healing.R

internal class PayCheckAlipaySelector constructor(private val dialog: PayCheckDialog) : (()->Unit) {
    override fun invoke() {
        selectAlipay()
    }

    fun selectAlipay(){
        dialog.selectedPayType = 1
        dialog.findViewById<CheckBox>(R.id.pay_dia_wx_cv).isChecked = false
        dialog.findViewById<CheckBox>(R.id.pay_dia_zfb_cv).isChecked = true
    }
}
