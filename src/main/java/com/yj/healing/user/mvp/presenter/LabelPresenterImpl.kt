/*
 * Runs the label-selection screen. loadLabels fetches labels via LabelsLoadObserver. The helper
 * methods read the three ChoiceLabelAdapter groups to count selections and to build comma-joined
 * ids or names. updateUserInfo sends the chosen values, and ProfileUpdateObserver persists them
 * when the call emits. The helpers keep no state and reread the adapters on every call, and the
 * order in which the adapters are passed decides the order of the joined strings.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.R
import com.yj.healing.user.contract.LabelContract
import com.yj.healing.user.mvp.model.UserModel
import com.yj.healing.user.mvp.model.bean.UpdateUserInfoReq
import com.yj.healing.user.ui.adapter.ChoiceLabelAdapter

class LabelPresenterImpl : BasePresenter<LabelContract.LabelView>(), LabelContract.LabelPresenter {

    companion object {
        /**
         * checkLabelLimit reports the limit reached once 10 or more labels are selected across all
         * three groups.
         */
        const val MAX_LABELS = 10
    }

    private val userModel = UserModel()

    override fun updateUserInfo(userId: String, nickName: String?, userIc: String?,
                                labelId: String?, updateType: String, cycle: String?, pushFrequency: String?) {
        // Clears any loading indicator on the view before the update request is issued.
        view.hideLoading()
        val appVersion = DeviceUtil.getAppVersion(BaseApplication.context)
        val ip = DeviceUtil.getIpAddress(BaseApplication.context)
        // Like the avatar presenter, this fills in app version and IP, and sends null for the last
        // two request fields.
        val updateUserInfoReq = UpdateUserInfoReq(userId, nickName, userIc, labelId, updateType, appVersion, ip, null, null)
        // nickName, userIc and labelId go to the observer, so only the fields supplied here are
        // written to local prefs when the update emits.
        subscribeWithLifecycle(userModel.updateUserInfo(updateUserInfoReq), ProfileUpdateObserver(this, nickName, userIc, labelId, view), lifecycleProvider)
    }

    /** 将选中的标签格式化为逗号拼接字符串 */
    fun buildLabelIds(
        emotionRateAdapter: ChoiceLabelAdapter,
        selfTestRateAdapter: ChoiceLabelAdapter,
        otherRateAdapter: ChoiceLabelAdapter
    ): String {
        val labels = mutableListOf<String>()
        emotionRateAdapter.getData().forEach { data ->
            if (data.isSelected) labels.add(data.ulId)
        }
        selfTestRateAdapter.getData().forEach { data ->
            if (data.isSelected) labels.add(data.ulId)
        }
        otherRateAdapter.getData().forEach { data ->
            if (data.isSelected) labels.add(data.ulId)
        }
        // No selection yields an empty string. With ids 3 and 7 selected in the emotion group and
        // 12 in the other group, the result is "3,7,12".
        return if (labels.isNotEmpty()) labels.joinToString(",") else ""
    }

    /** 统计已选标签数量并更新提交按钮状态 */
    fun updateSubmitState(
        emotionRateAdapter: ChoiceLabelAdapter,
        selfTestRateAdapter: ChoiceLabelAdapter,
        otherRateAdapter: ChoiceLabelAdapter
    ) {
        // Selections are summed over all three groups, and the button is enabled as soon as any
        // one is selected: for example, 0 + 0 + 1 enables it.
        val labelCount = emotionRateAdapter.getSelectedCount() +
                selfTestRateAdapter.getSelectedCount() +
                otherRateAdapter.getSelectedCount()
        view.setSubmitEnabled(labelCount > 0)
    }

    /** 检查标签数量是否超过上限，超过则提示并返回 true */
    fun checkLabelLimit(
        emotionRateAdapter: ChoiceLabelAdapter,
        selfTestRateAdapter: ChoiceLabelAdapter,
        otherRateAdapter: ChoiceLabelAdapter
    ): Boolean {
        val labelCount = emotionRateAdapter.getSelectedCount() +
                selfTestRateAdapter.getSelectedCount() +
                otherRateAdapter.getSelectedCount()
        // Counts of 4 + 3 + 3 = 10 show the hint and return true, while 4 + 3 + 2 = 9 returns
        // false without a message.
        if (labelCount >= MAX_LABELS) {
            view.showMessage(R.string.user_label_exceed_hint)
            return true
        }
        return false
    }

    override fun loadLabels() {
        // Clears any loading indicator before the label request is subscribed.
        view.hideLoading()
        subscribeWithLifecycle(userModel.getUserLabels(), LabelsLoadObserver(this, view), lifecycleProvider)
    }
    /**
     * Same traversal as buildLabelIds but collects ulLabelContent, so on unchanged adapters the
     * names line up position by position with the ids.
     */
    fun buildLabelNames(
        emotionRateAdapter: ChoiceLabelAdapter,
        selfTestRateAdapter: ChoiceLabelAdapter,
        otherRateAdapter: ChoiceLabelAdapter
    ): String {
        val labels = mutableListOf<String>()
        emotionRateAdapter.getData().forEach { data ->
            if (data.isSelected) labels.add(data.ulLabelContent)
        }
        selfTestRateAdapter.getData().forEach { data ->
            if (data.isSelected) labels.add(data.ulLabelContent)
        }
        otherRateAdapter.getData().forEach { data ->
            if (data.isSelected) labels.add(data.ulLabelContent)
        }
        return if (labels.isNotEmpty()) labels.joinToString(",") else ""
    }
}
