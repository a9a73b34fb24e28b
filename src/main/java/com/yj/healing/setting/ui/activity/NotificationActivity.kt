/*
 * Shows the message notification switches: a master switch plus switches for system messages, chat
 * messages and answer reminders, using noticeType codes "0" to "3" and the status strings "1" for
 * on and "0" for off. Each switch tap only sends a request carrying the negated current state
 * through OpenNoticePresenter. The local flags, stored preferences and switch views change only
 * when onNoticesOpened is called with the type. The master state is derived from the other three.
 * The system notification permission is checked in loadData and onResume, and the user is sent to
 * the system settings while it is off.
 */
package com.yj.healing.setting.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.view.bindClickAction
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.setting.contract.NoticeContract
import com.yj.healing.setting.presenter.OpenNoticePresenter
import kotlinx.android.synthetic.main.act_notification.*

class NotificationActivity : BaseMvpActivity<OpenNoticePresenter>(), NoticeContract.NoticeView {

    //notification总开关的状态
    private var allEnabled = true

    //系统通知的状态
    private var systemMsgEnabled = true

    //私人聊天提醒的状态
    private var chatMsgEnabled = true

    //回答问题的提醒
    private var answerMeEnabled = true

    //是否打开了通知栏状态
    private var notificationsEnabled = true

    override fun getLayoutId(): Int = R.layout.act_notification

    override fun isSwipeBackEnabled(): Boolean = false

    override fun createPresenter() = OpenNoticePresenter().apply {
        attachView(this@NotificationActivity)
        attachContext(this@NotificationActivity)
    }

    override fun initViews() {
        setStatusBarLightMode(true)

        bar_title_cl.setBackgroundColor(resources.getColor(R.color.white))
        bar_title_iv_left.setImageResource(R.mipmap.ic_arrow_left_black)
        bar_title_tv_title.setText(R.string.setting_msg_notification)
        bar_title_tv_title.setTextColor(resources.getColor(R.color.fc_black1))
        bar_title_iv_left.bindClickAction { finish() }

        // Only a stored value of "1" counts as on; any other value leaves that switch off.
        answerMeEnabled = UserPrefsHelper.getAnswerMeStatus() == "1"
        systemMsgEnabled = UserPrefsHelper.getSystemMsgStatus() == "1"
        chatMsgEnabled = UserPrefsHelper.getChatMsgStatus() == "1"

        refreshSwitches()

        // notificationsEnabled reflects the last check in loadData or onResume, so a permission
        // turned off in the meantime is not noticed until one of them runs again.
        act_notification_item_open_msg_notification.setOnSwitchTouchDownListener {
            // 系统通知栏权限未打开时先去设置页打开
            if (notificationsEnabled) {
                sendMasterSwitch()
            } else {
                openNotificationSettings()
            }
        }
        act_notification_item_chat_msg.setOnSwitchTouchDownListener {
            // The request carries the opposite of the current flag, e.g. with chat on it sends
            // ("2", "0"); the flag itself flips only in onNoticesOpened.
            presenter.openNotices("2", toStatusString(!chatMsgEnabled))
        }
        act_notification_item_answer_me_msg.setOnSwitchTouchDownListener {
            presenter.openNotices("3", toStatusString(!answerMeEnabled))
        }
        act_notification_item_system_msg.setOnSwitchTouchDownListener {
            presenter.openNotices("1", toStatusString(!systemMsgEnabled))
        }
    }

    override fun onResume() {
        super.onResume()
        // Acts only when the permission was off at the last check. If the user returns from
        // settings with it granted, the master request is sent; e.g. once loadData's request has
        // made allEnabled false, this sends ("0", "1").
        if (!notificationsEnabled) {
            refreshNotificationState()
            if (notificationsEnabled) {
                sendMasterSwitch()
            }
        }
    }

    override fun loadData() {
        refreshNotificationState()
        // With the system permission off, allEnabled is forced to true so that sendMasterSwitch
        // sends ("0", "0"). The reply then sets every flag and preference to off.
        if (!notificationsEnabled) {
            allEnabled = true
            sendMasterSwitch()
        }
    }

    private fun openNotificationSettings() {
        val intent = Intent()
        try {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            // From Android 8.0 the package goes in EXTRA_APP_PACKAGE; earlier versions are given
            // plain "app_package" and "app_uid" extras instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, applicationInfo.uid)
            } else {
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
            }
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // If the notification settings screen cannot be started, the same intent is reused for
            // the app details screen, with the package given as a package: URI.
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.putExtra("package", packageName)
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)
        }
    }

    private fun sendMasterSwitch() {
        presenter.openNotices("0", toStatusString(!allEnabled))
    }

    private fun refreshNotificationState() {
        val manager = NotificationManagerCompat.from(this)
        notificationsEnabled = manager.areNotificationsEnabled()
    }

    private fun refreshSwitches() {
        // The master is on when any of the three is on; e.g. with only chat on, allEnabled is
        // true. With all three off, the master is unchecked and the three rows are hidden.
        allEnabled = systemMsgEnabled || chatMsgEnabled || answerMeEnabled
        act_notification_item_open_msg_notification.setChecked(allEnabled)
        act_notification_item_chat_msg.setVisibleOrGone(allEnabled)
        act_notification_item_answer_me_msg.setVisibleOrGone(allEnabled)
        act_notification_item_system_msg.setVisibleOrGone(allEnabled)

        act_notification_item_chat_msg.setChecked(chatMsgEnabled)
        act_notification_item_answer_me_msg.setChecked(answerMeEnabled)
        act_notification_item_system_msg.setChecked(systemMsgEnabled)
    }

    override fun onNoticesOpened(noticeType: String) {
        when (noticeType) {
            "0" -> {
                //总开关
                allEnabled = !allEnabled
                answerMeEnabled = allEnabled
                systemMsgEnabled = allEnabled
                chatMsgEnabled = allEnabled
                val status = toStatusString(allEnabled)
                UserPrefsHelper.setAnswerMeStatus(status)
                UserPrefsHelper.setSystemMsgStatus(status)
                UserPrefsHelper.setChatMsgStatus(status)
                refreshSwitches()
            }
            "1" -> {
                // A single switch can change the master through refreshSwitches; e.g. turning off
                // the last one that was on turns the master off.
                systemMsgEnabled = !systemMsgEnabled
                val status = toStatusString(systemMsgEnabled)
                UserPrefsHelper.setSystemMsgStatus(status)
                act_notification_item_system_msg.setChecked(systemMsgEnabled)
                refreshSwitches()
            }
            "2" -> {
                chatMsgEnabled = !chatMsgEnabled
                val status = toStatusString(chatMsgEnabled)
                UserPrefsHelper.setChatMsgStatus(status)
                act_notification_item_chat_msg.setChecked(chatMsgEnabled)
                refreshSwitches()
            }
            "3" -> {
                answerMeEnabled = !answerMeEnabled
                val status = toStatusString(answerMeEnabled)
                UserPrefsHelper.setAnswerMeStatus(status)
                act_notification_item_answer_me_msg.setChecked(answerMeEnabled)
                refreshSwitches()
            }
        }
    }

    // Maps true to "1" and false to "0", the on and off values used in requests and in the
    // preferences.
    private fun toStatusString(boolean: Boolean) = if (boolean) "1" else "0"

    /** The switch states and request values that the switch listener classes read. */
    companion object {
        fun isAllOn(activity: NotificationActivity) = activity.allEnabled
        /**
         * Sends the master request with an explicit "1" instead of the negated flag that
         * sendMasterSwitch uses. Local state still changes only in onNoticesOpened, which flips
         * the master whatever value was sent.
         */
        fun enableAll(activity: NotificationActivity) = activity.presenter.openNotices("0", "1")
        fun disableAll(activity: NotificationActivity) = activity.presenter.openNotices("0", "0")
        fun isOneOn(activity: NotificationActivity) = activity.systemMsgEnabled
        fun isTwoOn(activity: NotificationActivity) = activity.chatMsgEnabled
        fun isThreeOn(activity: NotificationActivity) = activity.answerMeEnabled
        fun toggleValue(activity: NotificationActivity, on: Boolean) = activity.toStatusString(on)
    }
}
