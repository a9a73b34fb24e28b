/*
 * Shares the more-menu, delete and complaint flow for mood detail screens. handleItemMore sends
 * the viewer's own items to a delete menu and other users' items to a complaint dialog. The
 * dialogs' listeners call back into invokeDelete, showDeleteDialog or submitComplaint, which reach
 * the presenter. The complaint fragment is kept in a field so dismissComplaintDialog can close the
 * latest one.
 */
package com.yj.healing.mood.ui.activity

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.widgets.BottomMenuDialog
import com.kotlin.base.widgets.dialog.AlertDialogBuilder
import com.yj.healing.R
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.mood.mvp.model.bean.ComplaintReq
import com.yj.healing.mood.presenter.MoodDetailPresenter
import com.yj.healing.mood.ui.fragment.ComplaintMoodFragment

/**
 * Base for mood detail screens. The presenter must be a MoodDetailPresenter, or the casts below
 * throw ClassCastException.
 */
abstract class BaseMoodDetailsActivity<P : BasePresenter<*>> : BaseMvpActivity<P>() {

    /**
     * Replaced each time showComplaintDialog runs; null until the first one, when
     * dismissComplaintDialog does nothing.
     */
    private var complaintFragment: ComplaintMoodFragment? = null

    /**
     * ComplaintReq takes the fields in the order user id, type, content, mood id, complaint type,
     * with the current app version added last.
     */
    fun submitComplaint(mUserId: String, mId: String, type: String, content: String,
                        ucComplaintType: String) {
        (presenter as MoodDetailPresenter).submitComplaint(
                ComplaintReq(mUserId, type, content, mId, ucComplaintType,
                        DeviceUtil.getAppVersion(BaseApplication.context)))
    }

    fun dismissComplaintDialog() {
        complaintFragment?.dismiss()
    }

    /**
     * type 0 is the mood itself and any other value a reply. Example: another user's reply with
     * type 1 opens a complaint with type "4", while the viewer's own item opens the delete menu
     * instead.
     */
    fun handleItemMore(moodUserId: String, detailId: String, type: Int, replyId: String) {
        if (moodUserId == UserPrefsHelper.userId) {
            showMoodActionDialog(detailId, type, replyId);
        } else {
            if (type == 0) {
                showComplaintDialog(moodUserId, detailId, "0")
            } else {
                showComplaintDialog(moodUserId, detailId, "4")
            }
        }
    }

    fun showMoodActionDialog(detailId: String, type: Int, replyId: String) {
        // Layout and button ids both follow type, so the listener receives clicks from the
        // matching dialog.
        val array = if (type == 0) {
            intArrayOf(R.id.dia_delete_mood_tv_delete, R.id.dia_delete_mood_tv_cancel)
        } else {
            intArrayOf(R.id.dia_delete_reply_tv_delete, R.id.dia_delete_reply_tv_cancel)
        }
        val dialog = if (type == 0) {
            BottomMenuDialog(this, R.layout.dia_delete_mood, array)
        } else {
            BottomMenuDialog(this, R.layout.dia_delete_reply, array)
        }
        dialog.setMenuClickListener(MoodDetailsDeleteDialogListener(this, type, detailId, replyId))
        dialog.show()
    }

    fun showComplaintDialog(mUserId: String, detailId: String, type: String) {
        // A new fragment each time, so its listener carries this item's user id, detail id and
        // type.
        complaintFragment = ComplaintMoodFragment.newInstance()
        complaintFragment?.setComplaintListener(
                MoodDetailsComplaintListener(this, mUserId, detailId, type))
        complaintFragment?.show(fragmentManager, "complaintMoodFragment")
    }

    internal fun invokeDelete(detailId: String, type: Int, replyId: String) {
        // type 0 deletes the whole mood by detailId; any other type sends detailId and replyId to
        // the presenter instead.
        if (type == 0) {
            (presenter as MoodDetailPresenter).deleteMood(detailId)
        } else {
            (presenter as MoodDetailPresenter).addLike(detailId, replyId)
        }
    }

    internal fun showDeleteDialog(detailId: String, type: Int, replyId: String) {
        // Only the delete button acts, through MoodDetailsClickListener with the same arguments;
        // the retain button's listener does nothing.
        AlertDialogBuilder(this).setTitle(R.string.mood_delete_title).setMessage(R.string.mood_delete_detail)
                .setPositiveButton(R.string.delete,
                        MoodDetailsClickListener(this, detailId, type, replyId))
                .setNegativeButton(R.string.retain, MoodDetailsNoOpClickListener)
                .create().show()
    }
}
