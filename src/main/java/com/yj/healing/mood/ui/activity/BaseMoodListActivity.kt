/*
 * Shares the more-menu, delete-confirm and complaint flow for mood list screens. handleItemMore
 * sends the viewer's own moods to a delete menu and other users' moods to a complaint dialog with
 * type "0". The dialogs' listeners call back into showDeleteMoodConfirm, callPresenterDelete or
 * submitComplaint. The presenter must be a MoodListPresenter, or the casts throw
 * ClassCastException.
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
import com.yj.healing.mood.presenter.MoodListPresenter
import com.yj.healing.mood.ui.fragment.ComplaintMoodFragment

abstract class BaseMoodListActivity<P : BasePresenter<*>> : BaseMvpActivity<P>() {

    /**
     * Holds the latest complaint fragment; null before the first one, when dismissal does nothing.
     */
    private var complaintFragment: ComplaintMoodFragment? = null

    /**
     * The ComplaintReq order differs from this signature: user id, type, content, mood id,
     * complaint type, then the app version.
     */
    fun submitComplaint(mUserId: String, mId: String, type: String, content: String, ucComplaintType: String) {
        (presenter as MoodListPresenter).submitComplaint(
                ComplaintReq(mUserId, type, content, mId, ucComplaintType,
                        DeviceUtil.getAppVersion(BaseApplication.context)))
    }

    fun dismissComplaintDialog() {
        complaintFragment?.dismiss()
    }

    fun showDeleteMoodAction(mId: String) {
        BottomMenuDialog(this, R.layout.dia_delete_mood,
                intArrayOf(R.id.dia_delete_mood_tv_delete, R.id.dia_delete_mood_tv_cancel)).run {
            setMenuClickListener(MoodListDeleteDialogListener(this@BaseMoodListActivity, mId))
            show()
        }
    }

    fun handleItemMore(moodUserId: String, mId: String) {
        // A plain string comparison with the stored user id; a null stored id never matches, so
        // the complaint path runs.
        if (moodUserId == UserPrefsHelper.userId) {
            showDeleteMoodAction(mId)
        } else {
            showComplaintDialog(moodUserId, mId, "0")
        }
    }

    fun showComplaintDialog(mUserId: String, mId: String, type: String) {
        complaintFragment = ComplaintMoodFragment.newInstance()
        complaintFragment?.setComplaintListener(MoodListComplaintListener(this, mUserId, mId, type))
        complaintFragment?.show(fragmentManager, "complaintMoodFragment")
    }

    internal fun callPresenterDelete(mId: String) {
        (presenter as MoodListPresenter).loadMore(mId)
    }

    internal fun showDeleteMoodConfirm(mId: String) {
        // Only the delete button continues, via MoodListClickListener with mId; retain does
        // nothing.
        AlertDialogBuilder(this).setTitle(R.string.mood_delete_title).setMessage(R.string.mood_delete_detail)
                .setPositiveButton(R.string.delete, MoodListClickListener(this, mId))
                .setNegativeButton(R.string.retain, MoodListNoOpClickListener)
                .create().show()
    }
}
