package com.yj.healing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.kotlin.base.common.AppConfig
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.helper.Utils
import com.yj.healing.login.mvp.model.LoginModel
import com.yj.healing.login.mvp.model.bean.LoginInfo
import com.yj.healing.login.mvp.model.bean.LoginReq
import com.yj.healing.login.mvp.model.bean.SendCodeReq
import com.yj.healing.server.HealingServer
import com.yj.healing.user.mvp.model.UserModel
import com.yj.healing.user.mvp.model.bean.UpdateUserInfoReq
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/**
 * The fixture the screen tests share: the backend replacement on a free port, Rx on the calling thread,
 * and the process-wide state a test leaves behind (click guards, the chat client's session and store) set back.
 */
object TestBackend {

    fun start() {
        AppConfig.baseUrl = "http://127.0.0.1:${HealingServer.start(0)}/"
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // base ClickUtils reads the looper clock, helper.Utils the real one: let the first tap through
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1))
        allowNextTap()
        // the chat stand-in keeps accounts and messages process-wide, while the backend hands out the same ids in every test
        EMClient.getInstance().logout(true)
        EMClient::class.java.declaredFields.filter { Map::class.java.isAssignableFrom(it.type) }
            .forEach { (it.apply { isAccessible = true }.get(EMClient.getInstance()) as MutableMap<*, *>).clear() }
    }

    /** Lets the next tap through helper.Utils' click guard, which reads the real clock. */
    fun allowNextTap() = Utils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(Utils, 0L)

    fun stop() {
        EMClient.getInstance().logout(true)
        HealingServer.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** A lifecycle that never ends, for a presenter tested without its screen. */
    val lifecycle = object : LifecycleProvider<Any> {
        override fun lifecycle(): Observable<Any> = Observable.never()
        override fun <T> bindUntilEvent(event: Any): LifecycleTransformer<T> = RxLifecycle.bindUntilEvent(lifecycle(), event)
        override fun <T> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycle.bind(lifecycle())
    }

    /** Logs [phone] in at the backend with the SMS code it sent; a new account gets the nickname 用户<id> and the first avatar. */
    fun login(phone: String): LoginInfo {
        val model = LoginModel()
        model.sendCode(SendCodeReq(phone, "1.3.2", "")).blockingFirst()
        val info = model.login(LoginReq(phone, HealingServer.smsCode(phone), "0", "1.3.2", "", "0")).blockingFirst()
        if (info.username.isNotEmpty()) return info
        val avatar = completeProfile(info.userId)
        return info.copy(username = "用户${info.userId}", avatar = avatar)
    }

    /** Saves the nickname 用户<id> and the first avatar on [userId]'s account, as NicknameActivity and ChoiceHeadActivity do; returns the avatar. */
    fun completeProfile(userId: String): String {
        val user = UserModel()
        val avatar = user.getAvatarList().blockingFirst()[0].uaAvatarUrl
        user.updateUserInfo(UpdateUserInfoReq(userId, "用户$userId", null, null, "3", "1.3.2", "", null, null)).blockingFirst()
        user.updateUserInfo(UpdateUserInfoReq(userId, null, avatar, null, "1", "1.3.2", "", null, null)).blockingFirst()
        return avatar
    }

    /** As [login], then stored as the app's current user. */
    fun loginAndStore(phone: String): LoginInfo = login(phone).also { UserPrefsHelper.putUserInfo(it) }

    /** Logs [user] (or the account [name]) in to the chat client. */
    fun chatLogin(user: LoginInfo) = chatLogin(user.openId)

    fun chatLogin(name: String) {
        EMClient.getInstance().logout(true)
        EMClient.getInstance().login(name, "pw", object : EMCallBack {
            override fun onSuccess() {}
            override fun onError(code: Int, error: String?) = throw AssertionError(error)
            override fun onProgress(progress: Int, status: String?) {}
        })
    }

    /** Empties [users]' conversations and black lists (start() has already emptied the whole chat store). */
    fun chatReset(vararg users: LoginInfo) = users.forEach { user ->
        chatLogin(user)
        EMClient.getInstance().chatManager().allConversations.clear()
        EMClient.getInstance().contactManager().blackListFromServer.forEach { EMClient.getInstance().contactManager().removeUserFromBlackList(it) }
        EMClient.getInstance().logout(true)
    }

    /** Lets the media player play [source] as a track of a minute (Robolectric's player knows no media of its own). */
    fun registerMedia(source: String) =
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), ShadowMediaPlayer.MediaInfo(60_000, 0))

    /** Runs the main looper until [done] holds, for up to ten seconds of real time. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Runs the main looper one task at a time for [seconds]: beside a player screen's looping animations idle() never
     * settles and idleFor() leaps to the track's completion (a view's sync barrier).
     */
    fun runTasksFor(seconds: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + seconds * 1000
        while (looper.nextScheduledTaskTime.toMillis().let { it != 0L && it <= end }) looper.runOneTask()
        ShadowSystemClock.advanceBy(Duration.ofMillis(maxOf(0, end - SystemClock.uptimeMillis())))
    }
}

/** The next screen of the app that this activity started; intents without a component (the permission requests) are none. */
fun Activity.nextScreen(): Intent? = generateSequence { shadowOf(this).nextStartedActivity }.firstOrNull { it.component != null }

/** Drags a finger [dy] pixels down the view from its middle (up when negative) and lets go; a pull of a refresh layout. */
fun View.drag(dy: Int) {
    val t = SystemClock.uptimeMillis()
    val x = width / 2f
    val y = height / 2f
    dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    (1..10).forEach { dispatchTouchEvent(MotionEvent.obtain(t, t + 16L * it, MotionEvent.ACTION_MOVE, x, y + dy * it / 10f, 0)) }
    dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
}

/** Lays the view out on a 1080x1920 screen, so that a RecyclerView binds its rows. */
fun <T : View> T.laidOut(): T = apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
}
