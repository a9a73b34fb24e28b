/*
 * Base for screens that show experiences and let the user report or delete them. reportExperience
 * chooses deletion when the item's author id equals the stored user id. Otherwise it opens a
 * complaint sheet whose callback submits through the presenter. The submit and delete methods cast
 * mPresenter to a concrete presenter type, so a subclass must use the presenter matching the
 * method it calls, or the cast throws ClassCastException. The complaint sheet is kept in a field
 * so dismissComplaintDialog can close it later.
 */
package com.yj.healing.meditation.ui.activity

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.widgets.BottomMenuDialog
import com.kotlin.base.widgets.dialog.AlertDialogBuilder
import com.yj.healing.R
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.meditation.presenter.MoodPresenterImpl as ExperienceListPresenter
import com.yj.healing.meditation.mvp.presenter.MindfulnessPresenter
import com.yj.healing.mood.mvp.model.bean.ComplaintReq
import com.yj.healing.mood.ui.fragment.ComplaintMoodFragment

abstract class BaseExperienceActivity<P : BasePresenter<*>> :
    BaseMvpActivity<P>() {

    /**
     * Latest complaint sheet; null until showComplaintDialog first runs, then replaced on each
     * call.
     */
    private var complaintFragment: ComplaintMoodFragment? = null

    fun dismissComplaintDialog() {
        // Does nothing when no complaint sheet has been shown yet.
        if (complaintFragment != null) {
            complaintFragment?.dismiss()
        }
    }

    /**
     * 举报体验
     */
    fun reportExperience(helpUserId: String, pId: String, type: Int) {
        // The item's own author gets the delete menu; anyone else gets the complaint sheet with
        // type "3".
        if (helpUserId == UserPrefsHelper.userId) {
            showDeleteDialog(pId, type)
        } else {
            showComplaintDialog(helpUserId, pId, "3", type)
        }

    }

    fun showDeleteDialog(pId: String, type: Int) {
        // Bottom menu with delete and cancel entries; DeleteExperienceDialogListener receives the
        // id and type so it can act on the chosen entry.
        val menuDia = BottomMenuDialog(this, R.layout.dia_delete_experience,
                intArrayOf(R.id.dia_delete_experience_tv_delete, R.id.dia_delete_experience_tv_cancel))
        menuDia.setMenuClickListener(DeleteExperienceDialogListener(this, pId, type))
        menuDia.show()
    }

    /**
     * 显示投诉栏
     */
    fun showComplaintDialog(helpUserId: String, pId: String, type: String, category: Int) {
        complaintFragment = ComplaintMoodFragment.newInstance(
        ).apply {
            // The callback keeps category, author, item id and type so the complaint can be built
            // once the user fills in the sheet.
            setComplaintListener(ComplaintSubmitCallback(this@BaseExperienceActivity,
                    category, helpUserId, pId, type))
        }
        complaintFragment?.show(fragmentManager, "complaintMoodFragment")
    }

    /**
     * 提交体验投诉
     */
    fun submitExperienceComplaint(helpUserId: String, pId: String, type: String, content: String, ucComplaintType: String) {
        (mPresenter as ExperienceListPresenter).addComplaint(ComplaintReq(helpUserId, type, content, pId, ucComplaintType, DeviceUtil.getAppVersion(BaseApplication.context)))
    }

    /**
     * 提交冥想投诉
     */
    fun submitMindfulnessComplaint(helpUserId: String, pId: String, type: String, content: String, ucComplaintType: String) {
        (mPresenter as MindfulnessPresenter).addComplaint(ComplaintReq(helpUserId, type, content, pId, ucComplaintType, DeviceUtil.getAppVersion(BaseApplication.context)))
    }


    /**
     * 删除分类体验
     */
    fun deleteExperienceByType(experienceId: String, type: Int) {
        // Type 0 deletes through the experience list presenter and 1 through the mindfulness
        // presenter; any other value does nothing.
        when (type) {
            0 -> {
                (mPresenter as ExperienceListPresenter).deleteUserData(experienceId)
            }
            1 -> {
                (mPresenter as MindfulnessPresenter).deleteUserData(experienceId)
            }
        }
    }

    fun showConfirmDeleteDialog(mindId: String, i: Int) {
        // Only the positive button acts, handing mindId and i to ExperienceItemClickListener; the
        // negative button closes without effect.
        AlertDialogBuilder(this)
                .setTitle(R.string.help_delete_title)
                .setMessage(R.string.help_delete_detail)
                .setPositiveButton(R.string.delete, ExperienceItemClickListener(this, mindId, i))
                .setNegativeButton(R.string.retain, NoOpClickListener)
                .create().show()
    }
}
