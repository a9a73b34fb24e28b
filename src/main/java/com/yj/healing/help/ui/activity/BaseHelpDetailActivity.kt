/*
 * Shared base for help-detail screens that provides the delete and complaint flows.
 * handleHelpAction compares the post author's id with the stored user id. The owner gets a bottom
 * menu, then a confirm dialog, then deleteHelp. Anyone else gets a complaint fragment whose
 * listener calls submitComplaint. Both deleteHelp and submitComplaint cast the presenter to
 * HelpDetailPresenter, so subclasses must supply that presenter type.
 */
package com.yj.healing.help.ui.activity

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.widgets.BottomMenuDialog
import com.kotlin.base.widgets.CommonDialog
import com.yj.healing.R
import com.yj.healing.help.mvp.presenter.HelpDetailPresenter
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.mood.mvp.model.bean.ComplaintReq
import com.yj.healing.mood.ui.fragment.ComplaintMoodFragment

abstract class BaseHelpDetailActivity<P : BasePresenter<*>> : BaseMvpActivity<P>() {

    /**
     * Holds the most recently shown complaint fragment so dismissComplaintDialog can close it; it
     * stays null until a complaint is started.
     */
    private var complaintFragment: ComplaintMoodFragment? = null

    /**
     * The cast throws ClassCastException if the subclass presenter is not a HelpDetailPresenter.
     */
    fun deleteHelp(helpId: String) {
        (presenter as HelpDetailPresenter).deleteHelp(helpId)
    }

    fun showDeleteDialog(helpId: String) {
        CommonDialog.Builder(this)
            .setTitle(R.string.help_delete_title)
            .setMessage(R.string.help_delete_detail)
            .setPositiveButton(R.string.delete) { _, _ -> deleteHelp(helpId) }
            .setNegativeButton(R.string.retain) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    fun dismissComplaintDialog() {
        complaintFragment?.dismiss()
    }

    fun showDeleteHelpDialog(pId: String){
        val dialog = BottomMenuDialog(
            this, R.layout.dia_delete_help,
            intArrayOf(R.id.dia_delete_help_tv_delete, R.id.dia_delete_help_tv_cancel)
        )
        // Only the delete item acts; a tap on it leads to a second, confirming dialog rather than
        // deleting at once.
        dialog.setMenuClickListener { view ->
            if (view.id == R.id.dia_delete_help_tv_delete) {
                showDeleteDialog(pId)
            }
        }
        dialog.show()
    }

    fun handleHelpAction(helpUserId: String, pId: String) {
        // Ownership is decided only by this id match, so a post by the current user can never
        // reach the complaint path.
        if (helpUserId == UserPrefsHelper.getUserId()) {
            //删除帖子对话框
            showDeleteHelpDialog(pId)
        } else {
            //投诉帖子
            showComplaintDialog(helpUserId, pId, "1")
        }
    }

    fun showComplaintDialog(helpUserId: String, pId: String, type: String) {
        // Each call creates a new fragment and overwrites the reference, so dismissComplaintDialog
        // only closes the latest one.
        complaintFragment = ComplaintMoodFragment.newInstance()

        complaintFragment?.setComplaintListener(ComplaintSubmitListener(this, helpUserId, pId, type))

        complaintFragment?.show(fragmentManager, "complaintMoodFragment")
    }

    /**
     * Builds the request from the post and author ids, the complaint type values and the user's
     * text, and adds the app version name read from the application context.
     */
    fun submitComplaint(helpUserId: String, pId: String, type: String, content: String, ucComplaintType: String) {
        (presenter as HelpDetailPresenter).addComplaint(
            ComplaintReq(
                helpUserId,
                type,
                content,
                pId,
                ucComplaintType,
                DeviceUtil.getAppVersionName(BaseApplication.context)
            )
        )
    }
}
