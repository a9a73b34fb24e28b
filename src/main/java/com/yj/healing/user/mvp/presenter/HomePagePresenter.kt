/*
 * Drives the personal home page: deleteRecord sends a deletion to one of two model calls by type,
 * and getUserData runs a two-step load. The label list is fetched first, and UserLabelsObserver
 * then calls loadUserData with it. loadUserData's UserDataObserver matches the user's label ids
 * against that list before showing the page. Each request is subscribed with the presenter's
 * lifecycleProvider.
 */
package com.yj.healing.user.mvp.presenter

import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.user.contract.UserDataContract
import com.yj.healing.user.mvp.model.UserModel
import com.yj.healing.user.mvp.model.bean.UserLabelInfo

/**
 * 描述: 个人主页
 */
class HomePagePresenter : BasePresenter<UserDataContract.UserDataView>(), UserDataContract.UserDataPresenter {

    private var userModel = UserModel()

    override fun deleteRecord(type: String, mId: String) {
        view.hideLoading()
        // 类型6为评论，走删除评论接口
        if (type == 6.toString()) {
            subscribeWithLifecycle(
                userModel.deleteDetailsComment(mId),
                DeleteCommentObserver(this, mId, view),
                lifecycleProvider
            )
        } else {
            // Type strings are compared exactly, so "06" or " 6" land here and use deleteUserData.
            subscribeWithLifecycle(
                userModel.deleteUserData(type, mId),
                DeleteDataObserver(this, mId, view),
                lifecycleProvider
            )
        }
    }

    override fun getUserData(homePageUserId: String) {
        view.hideLoading()
        //得到所有的专长
        val userLabels = userModel.getUserLabels()
        subscribeWithLifecycle(
            userLabels,
            UserLabelsObserver(this, homePageUserId, view),
            lifecycleProvider
        )
    }

    /**
     * 获取用户首页数据
     */
    public fun loadUserData(homePageUserId: String, labels: List<UserLabelInfo>) {
        //不同的类型 (0.查看自己)(1.查看别人)
        val type = if (homePageUserId == UserPrefsHelper.userId) "0" else "1"
        // The type above is "1" when no userId is stored, since null never equals homePageUserId.
        val userData = userModel.getUserDataInfo(homePageUserId, type)
        subscribeWithLifecycle(userData, UserDataObserver(this, labels, view), lifecycleProvider)
    }
}
