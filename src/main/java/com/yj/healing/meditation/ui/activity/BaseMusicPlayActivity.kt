/*
 * Base for music playback screens. It binds to MusicService for the activity's lifetime and keeps
 * the player state fields that subclasses read and change. onCreate binds with BIND_AUTO_CREATE
 * after super, and onDestroy unbinds the same connection, so the two must stay paired.
 * isMusicCached decides whether a track may be played, from a matching local copy or from the
 * network.
 */
package com.yj.healing.meditation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.utils.NetworkUtils
import com.kotlin.base.utils.ToastUtils
import com.yj.healing.R
import com.yj.healing.db.AppDatabase
import com.yj.healing.db.MusicInfo
import com.yj.healing.help.mvp.model.event.CloseActivityEvent
import com.yj.healing.helper.DbHelper
import com.yj.healing.helper.NotificationHelper
import com.yj.healing.meditation.service.MusicService
import org.greenrobot.eventbus.EventBus

abstract class BaseMusicPlayActivity<presenter : BasePresenter<*>> : BaseExperienceActivity<presenter>() {
    /**
     * One connection instance serves both bind and unbind; unbindService needs the very object
     * passed to bindService.
     */
    private var musicConnection: MusicServiceConnection = MusicServiceConnection()

    var playMode = 0

    var loopMode = 0
    var status = 0
    var tempStatus = 0
    var playPosition = 0
    /**
     * Subclasses can read the source type but only this class can set it.
     */
    var sourceType = 0
        private set
    val typeList = 1
    val typeMindfulness = 2
    val typeOther = 3

    /**
     * 本地缓存的修改时间与 time 一致，或本地无缓存但网络可用时返回 true
     */
    fun isMusicCached(maid: String, time: String): Boolean {
        var flag: Boolean
        try {
            val database = AppDatabase.getInstance(BaseApplication.context)
            // count is null when the database or its DAO is unavailable, and that case is handled
            // like a track missing locally.
            val count = database?.musicInfoDao()?.countByMid(maid)
            if (count != null) {
                if (count <= 0) {
                    //本地不存在
                    flag = if (NetworkUtils.isNetworkAvailable(BaseApplication.context)) {
                        true
                    } else {
                        // Offline with no local copy, the user sees a network error toast and the
                        // result is false.
                        ToastUtils.getInstance(BaseApplication.context).show(R.string.network_error_hint)
                        false
                    }
                } else {
                    // With a local row, the result depends only on its stored time string matching
                    // time, e.g. "A" against "A" gives true and "A" against "B" false; the network
                    // is not checked.
                    flag = time == (DbHelper.getMusicInfo(maid) as MusicInfo).time
                }
            } else {
                //本地不存在
                flag = if (NetworkUtils.isNetworkAvailable(BaseApplication.context)) {
                    true
                } else {
                    ToastUtils.getInstance(BaseApplication.context).show(R.string.network_error_hint)
                    false
                }
            }
        } catch (e: Exception) {
            // Any exception, including a failed cast of the stored music info, makes the result
            // false.
            flag = false
            e.printStackTrace()
        }

        return flag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recommendation tapped in the notification closes the listening screens opened before
        // this one (each registers for CloseActivityEvent only after this).
        if (intent.getBooleanExtra(NotificationHelper.CLOSE_PLAYERS, false)) EventBus.getDefault().post(CloseActivityEvent())
        // Binds after the close event is posted, keeping the connection open until onDestroy.
        bindService(Intent(this, MusicService::class.java), musicConnection, Context.BIND_AUTO_CREATE)
        status = 0
        tempStatus = 0
        // Every new screen starts with both status values at 0 and loop mode 2.
        loopMode = 2
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the binding made in onCreate.
        unbindService(musicConnection)
    }
}
