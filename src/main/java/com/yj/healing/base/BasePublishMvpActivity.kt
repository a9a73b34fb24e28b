/*
 * Base activity for publishing screens that offers a bottom quit menu with save, don't-save and
 * cancel choices, plus a reusable PublishFailedDialog shown by showLoadingDialog. Subclasses
 * override onSaveClicked and onDiscardClicked, which PublishQuitListener calls from that menu;
 * both default to doing nothing.
 */
package com.yj.healing.base

import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.widgets.BottomMenuDialog
import com.yj.healing.R
import com.yj.healing.widgets.PublishFailedDialog

abstract class BasePublishMvpActivity<P : BasePresenter<*>> : BaseMvpActivity<P>() {
    private var loadingDialog: PublishFailedDialog? = null

    fun showQuitDialog() {
        val dialog = BottomMenuDialog(
                this,
                R.layout.dia_publish_quit,
                intArrayOf(
                        R.id.dia_publish_quit_tv_save,
                        R.id.dia_publish_quit_tv_not_save,
                        R.id.dia_publish_quit_tv_cancel
                )
        )
        dialog.setMenuClickListener(PublishQuitListener(this))
        dialog.show()
    }

    fun showLoadingDialog() {
        // Created on the first call and reused on later ones, so repeated calls show the same
        // dialog instance.
        if (loadingDialog == null) {
            loadingDialog = PublishFailedDialog.create(this)
        }
        loadingDialog?.show()
    }

    open fun onSaveClicked() {}
    open fun onDiscardClicked() {}
}
