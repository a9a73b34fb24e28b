/*
 * Records a share event for counting, then shows UmShareDialog from HomeSettingActivity. Every
 * call posts the UVCountEvent first and then opens the dialog through the platform
 * fragmentManager.
 */
package com.yj.healing.user.ui.activity

import com.yj.healing.help.mvp.model.event.UVCountEvent
import com.yj.healing.widgets.UmShareDialog

import org.greenrobot.eventbus.EventBus

internal class ShareDialogAction(private val activity: HomeSettingActivity) : () -> Unit {
    override fun invoke() {
        showShareDialog()
    }

    fun showShareDialog() {
        EventBus.getDefault().post(UVCountEvent("personal_center_share", "我的-分享"))
        val umShareDialog = UmShareDialog("", "", "", "1005678", "", "")
        umShareDialog.show(activity.fragmentManager, "UmShareDialog")
    }
}
