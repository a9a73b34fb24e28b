/*
 * Builds and posts three kinds of status-bar notification: a chat or message alert, an ongoing
 * player notification with one play, pause or stop button, and an audio recommendation parsed from
 * a pushed JSON string. Each method picks the activity to open from a type string, wraps it in a
 * PendingIntent, creates a channel on API 26+ and then posts. The methods share little state: only
 * notifyMed writes mNotificationManager and notification, and cancel reads the manager. Each kind
 * posts under its own id (1, NOTIFICATION_ID, RECOMMEND_ID), so a new post replaces only the
 * earlier one of the same kind.
 */
package com.yj.healing.helper

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.alibaba.fastjson.JSON
import com.kotlin.base.utils.StringUtils
import com.yj.healing.HealingApp
import com.yj.healing.R
import com.yj.healing.db.ImUserInfo
import com.yj.healing.main.ui.activity.MainActivity
import com.yj.healing.meditation.service.MusicService
import com.yj.healing.meditation.ui.activity.MeditationActivity
import com.yj.healing.meditation.ui.activity.MeditationLoveMusicActivity
import com.yj.healing.message.ui.activity.AppMsgActivity
import com.yj.healing.message.ui.activity.MsgReplyActivity
import com.yj.healing.mindfulness.ui.activity.MindfulnessActivity

object NotificationHelper {
    /**
     * Assigned only in notifyMed; the other two methods use a local manager. Until notifyMed has
     * run it stays null, so cancel does nothing.
     */
    private var mNotificationManager: NotificationManager? = null

    /**
     * The chat alert uses CHAT_CHANNEL_ID (created at IMPORTANCE_HIGH); the playback and
     * recommendation notifications use CHANNEL_ID (created at IMPORTANCE_LOW). On API 26+ an
     * existing channel's importance can be lowered but never raised, so the alert needs a channel
     * that the low ones never create.
     */
    private var CHANNEL_ID = "yujia_id"

    private var CHAT_CHANNEL_ID = "yujia_chat_id"

    /**
     * Both channels get this same name, so in the system settings the chat and the low-importance
     * channel show under one label.
     */
    private var CHANEL_NAME = "yujia"

    /**
     * Id of the ongoing player notification. notifyMed posts under it and cancel removes it, so a
     * repeat notifyMed updates the same entry instead of adding one.
     */
    private var NOTIFICATION_ID = 10003
    /**
     * Used both as the notify id and as the PendingIntent request code of the recommendation.
     */
    private var RECOMMEND_ID = 10004

    /** Extra of a recommendation's player intent: the player closes the listening screens open before it. */
    const val CLOSE_PLAYERS = "close_players"

    /**
     * Holds the most recent player notification built by notifyMed; each call overwrites it.
     */
    private var notification: Notification? = null

    /**
     * 取消消息
     */
    fun cancel() {
        // Null until notifyMed has run once, so cancel has no effect before any player
        // notification was posted.
        if (mNotificationManager != null) {
            // This removes only the player notification; the chat alert (id 1) and the
            // recommendation (RECOMMEND_ID) stay.
            mNotificationManager!!.cancel(NOTIFICATION_ID.toInt())
        }
    }

    /**
     * 显示一条通知栏消息
     */
    fun notification(context: Context, content: String, type: String = "1", imUserInfo: ImUserInfo? = null) {

        // Only type "2" is gated by the user's chat-message setting, which must be exactly "1";
        // types "1", "3" and any other value always post.
        if (type == "2") {
            //聊天通知
            if (UserPrefsHelper.getChatMsgStatus() != "1") {
                return
            }
        }
        val mBuilder: NotificationCompat.Builder?
        mBuilder = if (Build.VERSION.SDK_INT >= 26) {
            // Posting on API 26+ needs a channel id, so the builder is tied to CHAT_CHANNEL_ID here;
            // the channel itself is created further down, before notify.
            NotificationCompat.Builder(context, CHAT_CHANNEL_ID)
        } else {
            // Below API 26 there are no channels, so the builder is created without an id.
            NotificationCompat.Builder(context)
        }
        //设置通知的icon
        mBuilder.setSmallIcon(R.mipmap.ic_yujia)
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_ALL)


        //设置点击启动的Intent
        val intent = when (type) {
            "2"->{
                Intent(context, AppMsgActivity::class.java)
            }
            "3"->{
                Intent(context, MsgReplyActivity::class.java)
            }
            else -> Intent(context, AppMsgActivity::class.java)
        }
        // Request code 1 with FLAG_UPDATE_CURRENT is also used by notifyMed for activity
        // intents. The intents differ in component, so each gets
        // its own PendingIntent; a repeat call for the same activity replaces the older extras.
        val pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        mBuilder.setContentIntent(pendingIntent)
        //设置点击后取消pendingIntent
        mBuilder.setAutoCancel(true)
        // While the app is in the foreground the priority stays at its default. On API 26+ the
        // channel's IMPORTANCE_HIGH decides how the alert shows, whatever this priority is.
        if (!HealingApp.isForeground()) {
            mBuilder.priority = NotificationCompat.PRIORITY_HIGH
        }
        val notification = mBuilder.build()
        // A local manager: it is not stored in mNotificationManager, so cancel never removes this
        // alert.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        //如果大于8.0，就需要加上下面这行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android 8.0以上需要创建通道(NotificationChannel)
            val mChannel = NotificationChannel(CHAT_CHANNEL_ID, CHANEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            mChannel.enableLights(false)
            mChannel.setShowBadge(false)
            // Runs on every call; creating a channel whose id already exists only updates its name
            // and description and keeps any settings the user changed, so the IMPORTANCE_HIGH here
            // cannot override the user's choice.
            notificationManager.createNotificationChannel(mChannel)
        }
        // The id is fixed at 1, so each new alert replaces the previous one rather than stacking.
        notificationManager.notify(1, notification)
    }

    /**
     * 显示一条通知
     * 含有音乐
     * @param bitmap 图片
     */
    fun notifyMed(context: Context, bitmap: Bitmap, bundle: Bundle) {
        // Missing string keys give null and a missing "start" gives 0. An empty bundle therefore
        // shows the stop icon wired to the play action and opens AppMsgActivity.
        val musicName = bundle.getString("musicName")
        val musicArtist = bundle.getString("musicArtist")
        val start = bundle.getInt("start")
        val type = bundle.getString("type")
        // Stored in the shared field so that cancel can later remove this notification.
        mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        //小布局
        val nSmallView = RemoteViews(context.packageName, R.layout.notify_med_layout)
        nSmallView.setImageViewBitmap(R.id.notify_icon, bitmap)
        nSmallView.setTextViewText(R.id.notify_name, musicName)
        nSmallView.setTextViewText(R.id.notify_tip,StringUtils.toDisplayText(musicArtist))
        // start picks the button icon and the action that MusicService receives on a tap. For
        // example, start = 1 shows music_start_icon and sends "com.musicService.action.pause". 0
        // gives the stop icon with play, and 2 gives the start icon with stop. Any other value
        // leaves the layout's own icon with no click handler.
        when (start) {
            0 -> {
                val stopIntent = Intent(context, MusicService::class.java)
                nSmallView.setImageViewResource(R.id.notify_music_state, R.mipmap.music_stop_icon)
                stopIntent.setAction("com.musicService.action.play")
                // All three branches use request code 0. Their intents differ in action, which is
                // part of intent equality, so each action keeps its own PendingIntent.
                val nStopPI = PendingIntent.getService(context, 0, stopIntent, 0)
                nSmallView.setOnClickPendingIntent(R.id.notify_music_state, nStopPI)
            }
            1 -> {
                val playIntent = Intent(context, MusicService::class.java)
                nSmallView.setImageViewResource(R.id.notify_music_state, R.mipmap.music_start_icon)
                playIntent.setAction("com.musicService.action.pause")
                val nPlayPI = PendingIntent.getService(context, 0, playIntent, 0)
                nSmallView.setOnClickPendingIntent(R.id.notify_music_state, nPlayPI)
            }
            2 -> {
                val playIntent = Intent(context, MusicService::class.java)
                nSmallView.setImageViewResource(R.id.notify_music_state, R.mipmap.music_start_icon)
                playIntent.setAction("com.musicService.action.stop")
                val nPlayPI = PendingIntent.getService(context, 0, playIntent, 0)
                nSmallView.setOnClickPendingIntent(R.id.notify_music_state, nPlayPI)
            }
        }
        //点击跳转的页面
        val intent = when (type) {
            "4" -> {
                //催眠
                Intent(context, MeditationActivity::class.java)
            }
            "5" -> {
                //生活
                Intent(context, MeditationLoveMusicActivity::class.java)
            }
            "6" -> {
                //正念
                Intent(context, MindfulnessActivity::class.java)
            }
            else -> {
                //系统消息
                Intent(context, AppMsgActivity::class.java)
            }
        }
        // These intents carry no extras, so FLAG_UPDATE_CURRENT has nothing to replace here. Which
        // activity opens is set by type: "4", "5" or "6", with anything else or null going to
        // AppMsgActivity.
        val pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // The channel is created at IMPORTANCE_LOW, and on API 26+ that level applies. The
        // builder's PRIORITY_HIGH below only matters on older versions.
        if (Build.VERSION.SDK_INT >= 26) {
            // 大于等于26的时候需要加入渠道
            val notificationChannel = NotificationChannel(CHANNEL_ID,
                    CHANEL_NAME, NotificationManager.IMPORTANCE_LOW)
            // 渠道描述
            notificationChannel.setDescription("通知栏")
            // 关闭呼吸灯
            notificationChannel.enableLights(false)
            // 灯光颜色
            notificationChannel.setLightColor(Color.BLUE)
            // 是否允许震动
            notificationChannel.enableVibration(true)
            // 震动的模式
            notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            // 向notificationmanager 提交创建渠道请求
            mNotificationManager!!.createNotificationChannel(notificationChannel)
            // Ongoing, so the user cannot swipe it away; only cancel removes it, or a later
            // notifyMed replaces it.
            notification = NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_user_def)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setCustomBigContentView(nSmallView)
                    .setCustomContentView(nSmallView)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setTicker("正在播放")
                    .setOngoing(true)
                    .setChannelId(notificationChannel.getId())
                    .build()
        } else if (Build.VERSION.SDK_INT >= 16) {
            // CHANNEL_ID is passed on API 16 to 25 as well, where no channel exists; the compat
            // builder posts there without one.
            notification = NotificationCompat.Builder(context, CHANNEL_ID)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setCustomBigContentView(nSmallView)
                    .setCustomContentView(nSmallView)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setTicker("正在播放")
                    .setOngoing(true)
                    .build()
        } else {
            //兼容老版本
            notification = NotificationCompat.Builder(context, CHANNEL_ID)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setContent(nSmallView)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setTicker("正在播放")
                    .setOngoing(true)
                    .build()
        }
        // Posting under NOTIFICATION_ID again updates the existing notification in place, which is
        // how a change of start swaps the button icon and action.
        mNotificationManager!!.notify(NOTIFICATION_ID, notification)
    }

    /**
     * 显示一条通知
     * 含有音乐
     * @param str 推送信息
     */
    fun notifyMusicRecommend(context: Context, str: String) {
        // A local manager that hides the field of the same name; cancel never touches this
        // notification.
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Two layouts, collapsed and expanded, filled with the same three texts.
        val nSmallView = RemoteViews(context.packageName, R.layout.notify_music_layout)
        val nBigView = RemoteViews(context.packageName, R.layout.notify_music_big_layout)
        // fastjson throws on a string that is not a JSON object. Absent keys read as null through
        // getString.
        val jsonObject = JSON.parseObject(str)
        jsonObject.getString("msId")
        val pushMeditationType = jsonObject.getString("pushMeditationType") //1:冥想 2:正念 3:七日 4:生活
        val mId = jsonObject.getString("mId") //musicId
        val mIntroduce = jsonObject.getString("mIntroduce") //音频简介
        val mTitle = jsonObject.getString("mTitle") //音频名称
        val pushDate = jsonObject.getString("pushDate") //推送时间
        val fixedText = jsonObject.getString("fixedText") //固定语
        val mtId = jsonObject.getString("mtId") //musicType Id
        val mImageUrl = jsonObject.getString("mImageUrl") //正念 图
        val mIconUrl = jsonObject.getString("mIconUrl")
        val mtIntroduce = jsonObject.getString("mtIntroduce")
        val mtTitle = jsonObject.getString("mtTitle")
        val mtBackgroudUrl = jsonObject.getString("mtBackgroudUrl")
        val mtPlayImageUrl = jsonObject.getString("mtPlayImageUrl")
        nSmallView.setTextViewText(R.id.notify_music_time, pushDate)
        // Kotlin string concatenation prints a null as "null". fixedText "Daily" with mTitle
        // "Rain" gives "Daily:Rain", and a missing fixedText gives "null:Rain".
        nSmallView.setTextViewText(R.id.notify_music_name, fixedText + ":" + mTitle)
        nSmallView.setTextViewText(R.id.notify_music_introduce, mIntroduce)
        nBigView.setTextViewText(R.id.notify_music_big_time, pushDate)
        nBigView.setTextViewText(R.id.notify_music_big_name, fixedText + ":" + mTitle)
        nBigView.setTextViewText(R.id.notify_music_big_introduce, mIntroduce)
        //点击跳转的页面
        val intent = when (pushMeditationType) {
            "1" -> {
                //冥想
                val userId = UserPrefsHelper.getUserId()
                // With no stored user id, a tap clears every open screen and opens the app's main
                // screen instead of the content. Types "1", "2" and "3" share this check; type "4"
                // skips it.
                if (userId.isNullOrEmpty()) {
                    // Both this and the closing of the listening screens happen when the
                    // notification is tapped, not when it arrives.
                    Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                } else {
                    // The opened player posts CloseActivityEvent, closing the listening screens.
                    Intent(context, MeditationActivity::class.java)
                            .putExtra(CLOSE_PLAYERS, true)
                            .putExtra("meditation_mid", mtId)
                            .putExtra("meditation_title", mtTitle)
                            .putExtra("meditation_introduce", mtIntroduce)
                            .putExtra("meditation_seven_bg_img", mtPlayImageUrl)
                            .putExtra("med_type_chose", mtBackgroudUrl)
                            .putExtra("music_id", mId)
                }
            }
            "2" -> {
                //正念
                val userId = UserPrefsHelper.getUserId()
                // Same fallback as type "1": with no user id the tap clears the task and opens
                // MainActivity, without the content extras.
                if (userId.isNullOrEmpty()) {
                    Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                } else {
                    // The extra keys match the JSON field names, unlike the meditation branches,
                    // which rename them.
                    Intent(context, MindfulnessActivity::class.java)
                            .putExtra(CLOSE_PLAYERS, true)
                            .putExtra("mId",mId)
                            .putExtra("mIconUrl",mIconUrl)
                            .putExtra("mImageUrl", mImageUrl)
                            .putExtra("mTitle", mTitle)
                            .putExtra("mtTitle", mtTitle)
                            .putExtra("mtId",mtId)


                }

            }
            "3" -> {
                //七日
                val userId = UserPrefsHelper.getUserId()
                // Type "3" builds exactly the same MeditationActivity intent as type "1".
                if (userId.isNullOrEmpty()) {
                    Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                } else {
                    //七日催眠，跳转到冥想页面
                    Intent(context, MeditationActivity::class.java)
                            .putExtra(CLOSE_PLAYERS, true)
                            .putExtra("meditation_mid", mtId)
                            .putExtra("meditation_title", mtTitle)
                            .putExtra("meditation_introduce", mtIntroduce)
                            .putExtra("meditation_seven_bg_img", mtPlayImageUrl)
                            .putExtra("med_type_chose", mtBackgroudUrl)
                            .putExtra("music_id", mId)
                }
            }
            "4" -> {
                //生活
                // Opens without a login check, unlike types "1" to "3".
                Intent(context, MeditationLoveMusicActivity::class.java)
                        .putExtra(CLOSE_PLAYERS, true)
                        .putExtra("meditation_mid", mtId)
                        .putExtra("music_id", mId)
            }
            else -> {
                //系统消息
                Intent(context, AppMsgActivity::class.java)
            }
        }
        // Uses its own request code, so its extras never replace those of the other helpers.
        val pendingIntent = PendingIntent.getActivity(context, RECOMMEND_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // Set only once, after the version-specific configuration below.
        val notify: Notification?
        val builder = if (Build.VERSION.SDK_INT >= 26) {
            // On API 26+ the builder names CHANNEL_ID; the channel is created just below, before
            // the notification is posted.
            NotificationCompat.Builder(context, CHANNEL_ID)
        } else {
            NotificationCompat.Builder(context)
        }
        // This is the same CHANNEL_ID and IMPORTANCE_LOW channel that notifyMed uses. Whichever
        // call creates it first fixes its importance, and repeat creation leaves it unchanged.
        if (Build.VERSION.SDK_INT >= 26) {
            // 大于等于26的时候需要加入渠道
            val notificationChannel = NotificationChannel(CHANNEL_ID,
                    CHANEL_NAME, NotificationManager.IMPORTANCE_LOW)
            // 渠道描述
            notificationChannel.setDescription("通知栏")
            // 关闭呼吸灯
            notificationChannel.enableLights(false)
            // 灯光颜色
            notificationChannel.setLightColor(Color.BLUE)
            // 是否允许震动
            notificationChannel.enableVibration(true)
            // 震动的模式
            notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            // 向notificationmanager 提交创建渠道请求
            mNotificationManager.createNotificationChannel(notificationChannel)

            // setOngoing keeps the notification from being swiped away, while setAutoCancel
            // removes it once tapped, so a tap is the only way the user can dismiss it.
            builder.setCustomBigContentView(nBigView)
                    .setSmallIcon(R.mipmap.ic_user_def)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setTicker("推荐音频")
                    .setCustomContentView(nSmallView)
                    .setOngoing(true)
                    .setChannelId(notificationChannel.getId())
                    .setAutoCancel(true)
        } else if (Build.VERSION.SDK_INT >= 16) {
            builder
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setCustomBigContentView(nBigView)
                    .setCustomContentView(nSmallView)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setTicker("推荐音频")
                    .setOngoing(true)
                    .setAutoCancel(true)
        } else {
            //兼容老版本
            builder
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setCustomBigContentView(nBigView)
                    .setContent(nSmallView)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setTicker("推荐音频")
                    .setOngoing(true)
                    .setAutoCancel(true)
        }
        // The builder's icon, views and intent all depend on which version branch ran above.
        notify = builder.build()
        // Posted under RECOMMEND_ID, so a new push replaces the previous recommendation in place.
        mNotificationManager.notify(RECOMMEND_ID, notify)
    }


}
