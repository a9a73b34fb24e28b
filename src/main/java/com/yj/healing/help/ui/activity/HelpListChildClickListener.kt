/*
 * Dispatches clicks on child views of help list rows. The avatar and nickname open the poster's
 * homepage. The header's raise-question button asks the activity to check the user's status. The
 * same-feeling count sends a praise request with "1" as its first argument.
 */
package com.yj.healing.help.ui.activity

import android.view.View
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.help.mvp.model.bean.HelpListInfo
import com.yj.healing.user.ui.activity.HomepageActivity
import com.zml.yujia.R
import org.jetbrains.anko.internals.AnkoInternals

class HelpListChildClickListener(private val activity: HelpListActivity) :
        BaseRecyclerViewAdapter.OnItemChildClickListener<HelpListInfo> {

    override fun onItemChildClick(
            view: View,
            item: HelpListInfo,
            position: Int
    ) {
        when (view.id) {
            // Both views lead to the same homepage, keyed by the question's pUserId.
            R.id.item_help_list_iv_user_ic, R.id.item_help_list_tv_nickname -> {
                AnkoInternals.internalStartActivity(activity, HomepageActivity::class.java, arrayOf<Pair<String, Any?>>("homepage_user_id" to item.pUserId))
            }
            R.id.item_help_list_top_btn_raise_question -> {
                activity.checkSelfStatus()
            }
            R.id.item_help_list_tv_same_feeling -> {
                activity.mPresenter.givePraise("1", item.pId, item.openId)
            }
        }
    }
}
