/*
 * Contract for the label-picking screen. The presenter loads labels, which the view shows in three
 * groups (emotion, self-evaluation, other), and the view toggles its submit button. Both sides
 * also take the shared loading and profile-update calls.
 */
package com.yj.healing.user.contract

import com.yj.healing.user.mvp.model.bean.UserLabelInfo

interface LabelContract {

    interface LabelView : UserCommonContract.CommonView {

        /** 显示标签 */
        fun showLabels(emotionLabels: List<UserLabelInfo>, selfEvaluationLabels: List<UserLabelInfo>, otherLabels: List<UserLabelInfo>)

        /** 设置提交按钮状态, true为可点击, false为禁用 */
        fun setSubmitEnabled(enabled: Boolean)
    }

    interface LabelPresenter : UserCommonContract.CommonPresenter {

        /** 拉取标签 */
        fun loadLabels()
    }
}
