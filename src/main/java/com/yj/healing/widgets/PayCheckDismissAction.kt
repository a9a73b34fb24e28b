/*
 * No-argument callback that dismisses the given PayCheckDialog each time it is invoked.
 */
package com.yj.healing.widgets

/**
 * Notes:点击事件出发关闭弹框的类
 */
internal class PayCheckDismissAction constructor(private val dialog: PayCheckDialog) : (()->Unit) {
    override fun invoke() {
        dismissDialog()
    }

    fun dismissDialog(){
        dialog.dismiss()
    }
}
