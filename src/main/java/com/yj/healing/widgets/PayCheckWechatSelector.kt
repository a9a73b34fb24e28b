/*
 * Selects payment type 0 in PayCheckDialog and checks only pay_dia_wx_cv, keeping the two boxes
 * mutually exclusive with PayCheckAlipaySelector.
 */
package com.yj.healing.widgets

import android.widget.CheckBox
import com.yj.healing.R

internal class PayCheckWechatSelector constructor(private val dialog: PayCheckDialog) : (()->Unit) {
    override fun invoke() {
        selectWechat()
    }

    fun selectWechat(){
        dialog.selectedPayType = 0
        dialog.findViewById<CheckBox>(R.id.pay_dia_wx_cv).isChecked = true
        dialog.findViewById<CheckBox>(R.id.pay_dia_zfb_cv).isChecked = false
    }
}
