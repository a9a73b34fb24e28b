/*
 * Routes clicks on child views of a help detail answer row by view id. The same-feeling counter
 * sends a praise request. The chat button checks the user's own status before chat opens. The
 * avatar opens that user's homepage. Any other view id is ignored.
 */
package com.yj.healing.help.ui.activity

import android.view.View
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.ClickUtils
import com.yj.healing.help.mvp.model.bean.ProblemAnswerInfo
import com.yj.healing.helper.ComHelper
import com.yj.healing.user.ui.activity.HomepageActivity
import com.zml.yujia.R
import org.jetbrains.anko.internals.AnkoInternals

class HelpDetailItemClickListener(val activity: HelpDetailActivity) :
    BaseRecyclerViewAdapter.OnItemChildClickListener<ProblemAnswerInfo> {

    override fun onItemChildClick(
        view: View,
        item: ProblemAnswerInfo,
        position: Int
    ) {
        when (view.id) {
            R.id.item_help_detail_tv_same_feeling_num -> {
                // Fast clicks are dropped so that repeated taps don't send several praise
                // requests.
                if (!ClickUtils.isFastClick()) {
                    activity.praise = false
                    // The answer id is stored on the activity before the request, so the activity
                    // holds which answer the request is for.
                    activity.answerId = item.paId
                    // This screen passes "2" as the first argument, where the list screen passes
                    // "1".
                    activity.mPresenter.givePraise("2", item.paId, item.openId)
                }
            }
            R.id.item_help_detail_tv_chat -> {
                // Chat is opened by the HelpDetailChatStartListener callback handed over here,
                // which carries this item's author details.
                ComHelper.getSelfStatus(
                    activity,
                    activity,
                    activity,
                    HelpDetailChatStartListener(
                        this,
                        item
                    )
                )
            }
            R.id.item_help_detail_iv_user_ic -> {
                // Puts the answer author's userId under the homepage_user_id extra.
                AnkoInternals.internalStartActivity(activity, HomepageActivity::class.java, arrayOf<Pair<String, Any?>>("homepage_user_id" to item.userId))
            }
        }
    }
}
