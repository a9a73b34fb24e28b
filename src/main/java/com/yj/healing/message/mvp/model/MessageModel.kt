/*
 * Builds the data behind the message screens from two sources: conversations held locally by the
 * Hyphenate chat client, and the push-message endpoints reached through Retrofit.
 * loadConversationList gathers the non-empty conversations and orders them by last-message time,
 * and getAppMsgInfos turns that list into AppMsgInfo rows. Along the way it fills in peer details
 * from the ImInfoManager cache, recovering them from the message itself when needed. The network
 * methods share one pattern: they put openId or pmId, app version and IP into a bean or map,
 * serialize it with fastjson into a BaseReq, and return an Observable.
 */
package com.yj.healing.message.mvp.model

import android.content.Context
import android.util.Pair
import com.aimiguo.chatlibrary.utils.CommonUtils
import com.alibaba.fastjson.JSON
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.net.RetrofitFactory
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.view.convertBoolean
import com.kotlin.base.view.convertResult
import com.yj.healing.message.api.PushMessageApi
import com.yj.healing.helper.BaseReq
import com.yj.healing.helper.ComHelper
import com.yj.healing.helper.ImInfoManager
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.login.mvp.model.bean.UpdateAllMsgStatusReq
import com.yj.healing.login.mvp.model.bean.UpdateMsgStatusReq
import com.yj.healing.main.mvp.model.MainModel
import com.yj.healing.message.mvp.model.bean.AppMsgInfo
import com.yj.healing.message.mvp.model.bean.MsgReplyEncourageInfo
import com.yj.healing.message.mvp.model.bean.YuNoticeInfo
import io.reactivex.Observable
import java.util.Collections

class MessageModel : MainModel() {

    /**
     * Pairs each conversation with its last message time, sorts the pairs, then strips the times
     * so the result keeps only conversations in sorted order.
     */
    private fun loadConversationList(): List<EMConversation> {
        val conversationManager = EMClient.getInstance().chatManager()
        val allConversations = conversationManager.allConversations
        val conversationList: MutableList<Pair<Long, EMConversation>> = java.util.ArrayList()
        // The loop holds the map's own lock, so other code that synchronizes on the same map
        // cannot change it mid-iteration.
        synchronized(allConversations) {
            for (conversation in allConversations.values) {
                // Conversations with no messages are left out, so every pair has a last message to
                // take a time from.
                if (conversation.allMessages.size != 0) {
                    val timeStamp = conversation.lastMessage.msgTime
                    conversationList.add(Pair(timeStamp, conversation))
                }
            }
        }
        // If sorting throws, the exception is only printed and the list stays in map iteration
        // order.
        try {
            sortConversationByLastChatTime(conversationList)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        val list: MutableList<EMConversation> = java.util.ArrayList()
        for (sortItem in conversationList) {
            list.add(sortItem.second)
        }
        return list
    }

    // 按最后一条消息时间倒序排列
    private fun sortConversationByLastChatTime(conversationList: List<Pair<Long, EMConversation>>) {
        Collections.sort(conversationList, Comparator<Pair<Long, EMConversation>> { con1, con2 ->
            when {
                con1.first == con2.first -> {
                    0
                }
                con2.first > con1.first -> {
                    1
                }
                else -> {
                    -1
                }
            }
        })
    }


    /**
     * Returns one row per sorted conversation except those skipped below, keeping the newest-first
     * order from loadConversationList.
     */
    fun getAppMsgInfos(context: Context): MutableList<AppMsgInfo> {
        val myOpenId = UserPrefsHelper.userOpenId.toLowerCase()

        val list: MutableList<AppMsgInfo> = mutableListOf()
        val conversationList = loadConversationList()
        val imUserInfos = ImInfoManager.instance.getImUserInfos()
        for (conversation in conversationList) {
            // The peer is the "to" side when the current user sent the last message, otherwise the
            // "from" side. It is lowercased before the special-id checks and the cache lookup.
            val openId = (if (conversation.lastMessage.from == myOpenId) {
                conversation.lastMessage.to
            } else {
                conversation.lastMessage.from
            }).toLowerCase()
            // Conversations with this peer are dropped from the list entirely.
            if (openId == "yujia_reply_push") {
                continue
            } else if (openId == "xiaoyu") {
                // This peer gets a row with no user id, avatar or nickname, so those fields keep
                // their empty defaults.
                val content = "${CommonUtils.getEMMessageContent(context, conversation.lastMessage)}"
                val time = conversation.lastMessage.msgTime
                val isHavaUnReadInfo = conversation.unreadMsgCount > 0
                val appMsgInfo = AppMsgInfo(
                    openId = openId,
                    content = content,
                    time = time,
                    isHavaUnReadInfo = isHavaUnReadInfo
                )
                list.add(appMsgInfo)
                continue
            }
            // On a cache miss, the user info is recovered only when the peer sent the last
            // message: it is saved from that message and the cache is read again. If the current
            // user sent it, the result is null and no row is added.
            val userInfo = imUserInfos[openId] ?: kotlin.run {
                val emMessage = conversation.lastMessage
                if (emMessage.from == openId) {
                    //本地没有该用户信息，先从消息中保存，再重新获取
                    val emMessages = listOf(emMessage)
                    ComHelper.saveEMMessageInfos(false, emMessages)
                    ImInfoManager.instance.getImUserInfos()[openId]
                } else {
                    null
                }
            }
            // A row is added only when the user info has a non-empty userId; a null avatar or
            // nickname becomes an empty string.
            userInfo?.let { imUserInfo ->
                if (!imUserInfo.userId.isNullOrEmpty()) {
                    val userId = imUserInfo.userId ?: ""
                    val avatar = imUserInfo.avatar ?: ""
                    val nickname = imUserInfo.nickName ?: ""
                    val content = CommonUtils.getEMMessageContent(context, conversation.lastMessage)
                    val time = conversation.lastMessage.msgTime
                    val isHavaUnReadInfo = conversation.unreadMsgCount > 0
                    val appMsgInfo = AppMsgInfo(
                        userId = userId,
                        avatar = avatar,
                        nickname = nickname,
                        openId = openId,
                        content = content,
                        time = time,
                        isHavaUnReadInfo = isHavaUnReadInfo
                    )
                    list.add(appMsgInfo)
                }
            }
        }
        return list
    }

    fun getPushMessages(type: String): Observable<MutableList<MsgReplyEncourageInfo>> {
        val map = mapOf(
            "openId" to UserPrefsHelper.userOpenId,
            "type" to type,
            "version" to DeviceUtil.getAppVersion(BaseApplication.context),
            "ip" to DeviceUtil.getIpAddress(BaseApplication.context)
        )
        val service = RetrofitFactory.getInstance().create(PushMessageApi::class.java)
        val signParamsStr = JSON.toJSONString(map)
        // The whole parameter map travels as one JSON string inside BaseReq, and convertResult
        // turns the response into the list Observable.
        return service.getPushMessagesSign(BaseReq(signParamsStr)).convertResult()
    }

    //鱼神通知信息
    fun getYuNoticeInfos(context: Context): MutableList<YuNoticeInfo> {
        val conversation = EMClient.getInstance().chatManager()
            .getConversation("xiaoyu", CommonUtils.getConversationType(1), true)
        val allMsgs = conversation.allMessages
        val list = mutableListOf<YuNoticeInfo>()
        // One notice is made per message, in the order allMessages returns them; an empty
        // conversation yields an empty list.
        allMsgs.forEach { emMessage ->
            val content = CommonUtils.getEMMessageContent(context, emMessage)
            val timestamp = emMessage.msgTime
            list.add(YuNoticeInfo(content, timestamp))
        }
        return list
    }

    /**
     * Sends the same fields as getPushMessages, but built from UpdateAllMsgStatusReq, and
     * convertBoolean reduces the reply to a Boolean.
     */
    fun updateAllMsgStatus(type: String): Observable<Boolean> {
        val openId = UserPrefsHelper.userOpenId
        val service = RetrofitFactory.getInstance().create(PushMessageApi::class.java)
        val version = DeviceUtil.getAppVersion(BaseApplication.context)
        val ip = DeviceUtil.getIpAddress(BaseApplication.context)
        val message = UpdateAllMsgStatusReq(openId, type, version, ip)
        val signParamsStr = JSON.toJSONString(message)
        return service.updateAllMessageStatus(BaseReq(signParamsStr)).convertBoolean()
    }

    /**
     * Targets a single message by pmId, and unlike the other requests it sends no openId.
     */
    fun updateMsgStatus(pmId: String): Observable<Boolean> {
        val service = RetrofitFactory.getInstance().create(PushMessageApi::class.java)
        val version = DeviceUtil.getAppVersion(BaseApplication.context)
        val ip = DeviceUtil.getIpAddress(BaseApplication.context)
        val message = UpdateMsgStatusReq(pmId, version, ip)
        val signParamsStr = JSON.toJSONString(message)
        return service.updateMessageStatus(BaseReq(signParamsStr)).convertBoolean()
    }
}
