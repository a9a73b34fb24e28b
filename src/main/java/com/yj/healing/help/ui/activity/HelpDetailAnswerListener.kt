/*
 * On onDone, asks the help detail activity's presenter to operate on one answer, passing the help
 * id, paId and openId.
 */
package com.yj.healing.help.ui.activity

import com.yj.healing.listener.EmptyCallback

class HelpDetailAnswerListener(
        private val openId: String,
        private val activity: HelpDetailActivity,
        private val paId: String
) : EmptyCallback {

    override fun onDone() {
        activity.mPresenter.operateAnswer(activity.helpId, paId, openId)
    }
}
