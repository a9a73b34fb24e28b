/*
 * Builds display labels by matching the user's comma-separated label ids against the previously
 * fetched label list, then shows them with the data.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.rx.BaseObserver
import com.yj.healing.user.contract.UserDataContract
import com.yj.healing.user.mvp.model.bean.UserDataInfo
import com.yj.healing.user.mvp.model.bean.UserLabelInfo

/**
 * 描述: 获取用户首页数据
 */
class UserDataObserver(
    private val presenter: HomePagePresenter,
    private val labels: List<UserLabelInfo>,
    view: UserDataContract.UserDataView
) : BaseObserver<UserDataInfo>(view) {

    override fun onNext(data: UserDataInfo) {
        //解析用户的专长
        val label = ArrayList<String>()
        data.user.labelId?.split(",")?.let { labelId ->
            labels.forEach {
                // labelId is a comma-separated id list; a null labelId leaves the list empty.
                if (labelId.contains(it.ulId)) {
                    // Whole-element match: "3,12" gives ["3","12"], so ulId "12" matches and ulId
                    // "1" does not.
                    label.add(it.ulLabelContent)
                }
            }
        }

        // Labels appear in the order of the full label list, not of the user's ids.
        presenter.view.showUserData(data, label)
    }

}
