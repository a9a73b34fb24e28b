/*
 * No-argument callback that dismisses the given MindMusicListDialog each time it is invoked.
 */
package com.yj.healing.widgets

/**
 * Notes:关闭弹框的类
 */
internal class MindMusicDismissAction constructor(private val dialog: MindMusicListDialog) : (()->Unit) {
    override fun invoke() {
        dismissDialog()
    }

    fun dismissDialog(){
        dialog.dismiss()
    }
}
