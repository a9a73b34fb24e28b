package com.yj.healing.helper

import com.alibaba.fastjson.JSON
import com.hyphenate.chat.EMMessage
import com.kotlin.base.common.BaseApplication
import com.yj.healing.db.AppDatabase
import com.yj.healing.db.ImUserInfo
import com.yj.healing.db.ImUserInfoDao
import com.yj.healing.db.MusicInfo
import com.yj.healing.db.MusicInfoDao
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object DbHelper {


    /**
     * Runs the query on the calling thread; returns null when the database instance or the row is
     * missing.
     */
    fun getMusicInfo(mid: String): MusicInfo? {
        var musicInfoDao: MusicInfoDao? = AppDatabase.getInstance(BaseApplication.context)?.musicInfoDao()
        return musicInfoDao?.getByMid(mid)
    }


    fun getImUserInfos(): List<ImUserInfo>? {
        var imUserInfoDao: ImUserInfoDao? = AppDatabase.getInstance(BaseApplication.context)?.imUserInfoDao()
        return imUserInfoDao?.getAll()
    }


    /**
     * 聊天界面销毁时插入用户信息，已经存在的就跳过
     */
    fun insertImUserInfoWhenChatDestroy(userId: String, nickname: String, avatar: String, openId: String) {
        val appDatabase = AppDatabase.getInstance(BaseApplication.context)
        // A null database counts as zero rows, so an insert is tried; an existing userId is left
        // as it is and never updated.
        if ((appDatabase?.imUserInfoDao()?.countByUserId(userId)
                        ?: 0) <= 0) {
            // The openId is stored lowercased so it matches the lowercased keys ImInfoManager
            // builds from the database.
            AppDatabase.getInstance(BaseApplication.context)?.imUserInfoDao()?.insert(ImUserInfo(userId, avatar, nickname, openId.toLowerCase()))
        }
    }

    /**
     * 接收到新消息时遍历
     * 把所有用户信息插入数据库，已经存在的就跳过
     */
    fun insetImUserInfosWhenReceived(messages: List<EMMessage>) {
        // Database lookups run on the io scheduler; the result is ignored and errors reach no
        // handler.
        Single.create<Boolean> { it ->
            for (message in messages) {
                val imInfoStr = message.getStringAttribute("userInfo", "")
                if (imInfoStr.isNotEmpty()) {
                    val imUserInfo = JSON.parseObject(imInfoStr, ImUserInfo::class.java)
                    // Messages with no "userInfo" attribute or an empty userId are skipped.
                    if (imUserInfo?.userId != null && imUserInfo.userId.isNotEmpty()) {
                        if ((AppDatabase.getInstance(BaseApplication.context)?.imUserInfoDao()?.countByUserId(imUserInfo.userId)
                                        ?: 0) <= 0) {
                            // The sender id replaces any openId carried in the JSON; it is stored
                            // as received, not lowercased.
                            imUserInfo.openId = message.from
                            AppDatabase.getInstance(BaseApplication.context)?.imUserInfoDao()?.insert(imUserInfo)
                        }
                    }
                }
            }
            it.onSuccess(true)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->

                }
    }

}
