/*
 * Runs the MessageView tap: without a stored user ID it posts MainPhoneEvent and stops; otherwise
 * it posts a visit count for each of MeditationMainActivity and MindfulnessMainActivity that
 * ActivityManager2 reports, then opens AppMsgActivity from the view's context. invoke only
 * delegates to runMessageAction, so the class can serve as a no-argument callback.
 */
package com.yj.healing.widgets

import com.kotlin.base.common.ActivityManager2
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.help.mvp.model.event.MainPhoneEvent
import com.yj.healing.help.mvp.model.event.UVCountEvent
import com.yj.healing.meditation.ui.activity.MeditationMainActivity
import com.yj.healing.message.ui.activity.AppMsgActivity
import com.yj.healing.mindfulness.ui.activity.MindfulnessMainActivity
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

internal class MessageViewClickAction constructor(private val messageView: MessageView)  : (()->Unit) {
    override fun invoke() {
        runMessageAction()
    }

    fun runMessageAction(){
        // Null and empty IDs both count as not logged in.
        val userId = UserPrefsHelper.getUserId()
        //判断是否登录
        if(userId.isNullOrEmpty()){
            EventBus.getDefault().post(MainPhoneEvent())
            return
        }else{
            //进入消息界面
            if(ActivityManager2.getInstance().hasActivity(MeditationMainActivity::class.java)){//先判断是否存在静心星球
                //静心星球--消息统计
                EventBus.getDefault().post(UVCountEvent("meditation_message","静心星球-消息"))
            }
            // Checked independently of the check above, so both counts are posted when both
            // activities exist, and neither when none does.
            if(ActivityManager2.getInstance().hasActivity(MindfulnessMainActivity::class.java)){
                //正念星球--消息统计
                EventBus.getDefault().post(UVCountEvent("mindfulness_message","正念星球-消息"))
            }
            //进入消息界面
            messageView.getContext().startActivity<AppMsgActivity>()
        }
    }
}
