/*
 * Handles a tap on the recommended meditation in MindfulnessMainActivity. It posts a UV count
 * event and logs a Umeng event picked by the activity's timeOfDay. Then it routes: with no user id
 * it posts MainPhoneEvent; with pay type 1 it goes through ComHelper.getVip; otherwise it opens
 * MindfulnessActivity with infoMeditation as "info".
 */
package com.yj.healing.mindfulness.ui.activity

import com.umeng.analytics.MobclickAgent
import com.yj.healing.help.mvp.model.event.MainPhoneEvent
import com.yj.healing.help.mvp.model.event.UVCountEvent
import com.yj.healing.helper.ComHelper
import com.yj.healing.helper.UserPrefsHelper
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.EventBus

/**
 * 推荐冥想的点击事件
 */
internal class MindfulnessMainHolder(val activity: MindfulnessMainActivity) : () -> Unit {
    override fun invoke() {
        onContentClick()
    }

    fun onContentClick() {
        EventBus.getDefault().post(UVCountEvent("mindfulness_recommend", "正念星球-banner推荐"))
        // Values of timeOfDay outside 1 to 4 log no Umeng event, but the rest of the method still
        // runs.
        when (activity.timeOfDay) {
            1 -> //上午
                MobclickAgent.onEvent(activity, "event_btn_morning")
            2 -> //中午
                MobclickAgent.onEvent(activity, "event_btn_noon")
            3 -> //下午
                MobclickAgent.onEvent(activity, "event_btn_afternoon")
            4 -> //晚上
                MobclickAgent.onEvent(activity, "event_btn_evening")
        }
        // Login is checked before pay type, so a logged-out user never reaches the VIP branch.
        if (UserPrefsHelper.getUserId().isNullOrEmpty()) {
            //未登录
            EventBus.getDefault().post(MainPhoneEvent())
        } else if (activity.infoMeditation.getmPayType() == 1) {
            //VIP
            ComHelper.getVip(activity, activity, MindfulnessMainMemberListener(this))
        } else {
            //非VIP，跳转到正念界面
            AnkoInternals.internalStartActivity(activity, MindfulnessActivity::class.java, arrayOf("info" to activity.infoMeditation))
        }
    }
}
