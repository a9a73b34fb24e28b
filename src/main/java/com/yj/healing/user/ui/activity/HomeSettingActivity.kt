/*
 * Drives the member-centre screen. On every resume it asks MemberPresenter to load member info,
 * and the presenter answers through showMemberInfo, which fills in the nickname, avatar and
 * membership state. initViews only wires the title bar and one click handler per menu row.
 * createPresenter gives the presenter this activity as both its view and its lifecycle provider.
 */
package com.yj.healing.user.ui.activity

import android.annotation.SuppressLint
import android.view.View
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.view.bindClick
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.user.contract.MemberContract
import com.yj.healing.user.mvp.model.bean.MemberInfo
import com.yj.healing.user.mvp.presenter.MemberPresenter
import kotlinx.android.synthetic.main.activity_home_setting.*

class HomeSettingActivity: BaseMvpActivity<MemberPresenter>(), MemberContract.MemberView {

    override fun getLayoutId(): Int {
        return R.layout.activity_home_setting
    }

    override fun createPresenter(): MemberPresenter {
        return MemberPresenter().apply {
            mView = this@HomeSettingActivity
            lifecycleProvider = this@HomeSettingActivity
        }
    }

    override fun initViews() {
        super.initViews()
        // 初始化沉浸式状态栏
        setImmersiveStatusBar(true)

        // 设置title相关的view
        bar_title_cl.setBackgroundResource(R.color.white)
        // The white background starts fully transparent; the same title bar is handed to the base
        // class through getTitleBar.
        bar_title_cl.background.alpha = 0
        bar_title_iv_left.setImageResource(R.mipmap.ic_arrow_left_black)
        bindClick(bar_title_iv_left, HomeSettingBackAction(this))


        //会员vip图标事件
        bindClick(act_main_dredge_member_iv, HomeSettingVipAction(this))
        //设置事件
        bindClick(act_main_setting_tv, HomeSettingHomepageAction(this))
        //个人信息事件
        bindClick(act_main_user_info_tv, HomeSettingPersonalInfoAction(this))

        //我的能量事件
        bindClick(act_main_energy_tv, EnergyClickHandler(this))
        //问题反馈事件
        bindClick(act_main_issue_tv, FeedbackClickHandler(this))
        //更多设置事件
        bindClick(act_main_more_setting_tv, SettingClickHandler(this))
        //分享应用事件
        bindClick(act_main_share_app_tv, ShareDialogAction(this))
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than once at creation means that returning from another screen
        // refreshes the member data shown.
        getPresenter().loadMemberInfo()//会员信息请求
    }

    override fun getTitleBar(): View? {
        return bar_title_cl
    }

    // The expiry text is built by string concatenation rather than from a resource, so the lint
    // warning is suppressed.
    @SuppressLint("SetTextI18n")
    override fun showMemberInfo(info: MemberInfo) {
        //初始化用户昵称
        act_main_user_nick_tv.text = info.username
        val headUrl = info.avatar
        //初始化头像
        ImageLoader.loadWithPlaceholderAndError(
            this,
            headUrl,
            act_main_user_img_iv,
            R.mipmap.ic_login_def,
            R.mipmap.ic_login_def
        )

        // 会员状态
        if (info.memberStatus == "1") {
            // 会员（memberStatus 为 1）
            act_main_user_member_tv.isSelected = true

            //到期时间
            act_main_user_member_tv.text = "${info.effectiveEndDate}会员到期"

            // Only the exact string "1" counts as a member, so the open-membership icon is hidden
            // and the VIP tips view is shown.
            setVisibleOrGone(act_main_dredge_member_iv, false)
            setVisibleOrGone(act_main_tips_member_vip_lv, true)

        } else {
            // 非会员或会员已过期
            act_main_user_member_tv.isSelected = false
            // Any other status, including null, lands here. An empty end date means the user has
            // never been a member; a non-empty one means the membership lapsed. For example,
            // status "0" with an end date present gives "会员已到期".
            if (info.effectiveEndDate.isNullOrEmpty()) {
                act_main_user_member_tv.text = "您还不是会员"
            } else {
                act_main_user_member_tv.text = "会员已到期"
            }

            // These are the reverse of the member branch: the icon is visible and the tips view is
            // gone.
            setVisibleOrGone(act_main_dredge_member_iv, true)
            setVisibleOrGone(act_main_tips_member_vip_lv, false)
        }


    }
}
