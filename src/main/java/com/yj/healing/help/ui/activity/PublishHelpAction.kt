/*
 * Builds an AddHelpReq from the selected problem type, the stored user id, the title and
 * background text, the app version and the IP address, and passes it to the presenter's addHelp.
 */
package com.yj.healing.help.ui.activity

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.utils.DeviceUtil
import com.yj.healing.help.mvp.model.bean.AddHelpReq
import com.yj.healing.helper.UserPrefsHelper
import kotlinx.android.synthetic.main.act_add_help.*

/**
 * 发布求助
 */
class PublishHelpAction(private val activity: AddHelpActivity) : () -> Unit {
    override fun invoke() {
        val typeId = activity.mProblemTypeAdapter.getSelectedId()
        val userId = UserPrefsHelper.getUserId()
        val title = activity.act_add_help_et_title.text.toString()
        val problemBg = activity.act_add_help_et_problem_bg.text.toString()
        // A problem type must be selected first, since a null id makes the !! throw.
        activity.presenter.addHelp(AddHelpReq(typeId!!, userId, title, problemBg,
                DeviceUtil.getAppVersion(BaseApplication.context),
                DeviceUtil.getIpAddress(BaseApplication.context)))
    }

}
