/*
 * Base fragment that holds the delete and complaint flows for experience posts. Dialogs collect
 * the user's choice, and the listeners get this fragment and the post id. The actual work goes
 * through the presenter, cast to MoodPresenterImpl. The fragment field keeps the open complaint
 * dialog so that dismissComplaintDialog can close it later.
 */
package com.yj.healing.meditation.ui.fragment

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.ui.fragment.BaseMvpFragment
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.widgets.BottomMenuDialog
import com.kotlin.base.widgets.CommonDialog
import com.yj.healing.R
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.meditation.presenter.MoodPresenterImpl as ExperienceListPresenter
import com.yj.healing.mood.mvp.model.bean.ComplaintReq
import com.yj.healing.mood.ui.fragment.ComplaintMoodFragment

abstract class BaseExperienceFragment<P : BasePresenter<*>>() : BaseMvpFragment<P>() {

    /**
     * Casting mPresenter requires the subclass presenter to be MoodPresenterImpl, otherwise
     * ClassCastException is thrown.
     */
    fun deleteExperience(pId: String) {
        (mPresenter as ExperienceListPresenter)
                .deleteUserData(pId)
    }

    /**
     * Replaced on each showComplaintDialog, so only the most recent complaint dialog can be
     * dismissed.
     */
    private var fragment: ComplaintMoodFragment? = null

    fun showDeleteConfirm(pId: String) {
        CommonDialog.Builder(context)
                .setTitle(R.string.help_delete_title)
                .setMessage(R.string.help_delete_detail)
                .setPositiveButton(R.string.delete, ComplaintClickListener(this, pId))
                .setNegativeButton(R.string.retain, NoOpClickListener)
                .create()
                .show()
    }

    fun showDeleteDialog(pId: String) {
        val dialog = BottomMenuDialog(context,
                R.layout.dia_delete_experience,
                intArrayOf(R.id.dia_delete_experience_tv_delete,
                        R.id.dia_delete_experience_tv_cancel))
        dialog.setMenuClickListener(DeleteDialogListener(this, pId))
        dialog.show()
    }

    fun dismissComplaintDialog() {
        fragment?.dismiss()
    }

    /**
     * A post whose author id equals the current user's id gets the delete menu, and any other post
     * gets the complaint dialog with type "3".
     */
    fun reportOrDelete(helpUserId: String, pId: String) {
        if (helpUserId == UserPrefsHelper.getUserId()) {
            showDeleteDialog(pId)
        } else {
            showComplaintDialog(helpUserId, pId, "3")
        }
    }

    fun showComplaintDialog(helpUserId: String,
                                      pId: String,
                                      type: String) {
        fragment = ComplaintMoodFragment.newInstance()
        fragment?.setComplaintListener(ComplaintSubmitListener(this, helpUserId, pId, type))
        // activity!! throws if the fragment is not attached to an activity.
        fragment?.show(activity!!.fragmentManager, "complaintMoodFragment")
    }

    fun submitComplaint(helpUserId: String,
                                      pId: String,
                                      type: String,
                                      content: String,
                                      ucComplaintType: String) {
        (mPresenter as ExperienceListPresenter).addComplaint(ComplaintReq(helpUserId, type, content, pId,
                ucComplaintType, DeviceUtil.getAppVersion(BaseApplication.context)))
    }

}
