/*
 * Keeps the signed-in user's profile fields, notification switches and last login time as fixed
 * "sp_"-prefixed keys in the MmkvUtil store. putUserInfo writes all twelve keys at once from a
 * LoginInfo. When given null it resets them and logs out of EMClient. The single-key setters then
 * overwrite individual entries. The getters read those same keys back with fixed defaults.
 * setUserIdAndEmClientStatus is a narrower logout that clears only the id and login time.
 */
package com.yj.healing.helper

import com.hyphenate.chat.EMClient
import com.kotlin.base.utils.MmkvUtil
import com.yj.healing.login.mvp.model.bean.LoginInfo

/**
 * Reads and writes the logged-in user's data kept in MmkvUtil.
 */
object UserPrefsHelper {

    /**
     * Unlike the other getters, this reads without a default and maps a null result to "".
     */
    fun getUserId(): String = MmkvUtil.getInstance().getString("sp_user_id") ?: ""

    fun getUserNickname(): String = MmkvUtil.getInstance().getString("sp_user_nickname", "")

    fun getUserAvatar(): String = MmkvUtil.getInstance().getString("sp_user_ic_url", "")

    fun getUserPhone(): String = MmkvUtil.getInstance().getString("sp_user_phone", "")

    fun getUserOpenId(): String = MmkvUtil.getInstance().getString("sp_user_open_id", "")

    fun getUserLabels(): String = MmkvUtil.getInstance().getString("sp_user_labels", "")

    // Property forms of the getters above (JVM names kept apart from getX()/setX()).
    @get:JvmName("userIdValue")
    val userId: String get() = getUserId()

    @get:JvmName("userOpenIdValue")
    val userOpenId: String get() = getUserOpenId()

    @get:JvmName("userAvatarValue")
    val userAvatar: String get() = getUserAvatar()

    @get:JvmName("userNicknameValue")
    val userNickname: String get() = getUserNickname()

    /**
     * The getter and setter can share one JVM name because they differ in parameter count. Writing
     * the property goes through setUserPhone.
     */
    @get:JvmName("userPhoneValue") @set:JvmName("userPhoneValue")
    var userPhone: String
        get() = getUserPhone()
        set(value) = setUserPhone(value)

    /**
     * The three status getters default to "1" when the key was never written, which matches the
     * fallback that putUserInfo stores.
     */
    fun getChatMsgStatus(): String = MmkvUtil.getInstance().getString("sp_chat_status", "1")

    fun getAnswerMeStatus(): String = MmkvUtil.getInstance().getString("sp_notice_status", "1")

    fun getSystemMsgStatus(): String = MmkvUtil.getInstance().getString("sp_system_message_status", "1")

    /**
     * Returns 0 when no login was ever stored or after either clearing path has run.
     */
    fun getLastLoginTime(): Long = MmkvUtil.getInstance().getLong("sp_login_time", 0L)

    /**
     * A null login clears the profile strings to "" but resets the status keys to "1", so the
     * getters report the same values as on a fresh install.
     */
    fun putUserInfo(login: LoginInfo?) {
        MmkvUtil.getInstance().putString("sp_user_id", login?.userId ?: "")
        MmkvUtil.getInstance().putString("sp_user_nickname", login?.username ?: "")
        MmkvUtil.getInstance().putString("sp_user_open_id", login?.openId ?: "")
        MmkvUtil.getInstance().putString("sp_user_phone", login?.phone ?: "")
        MmkvUtil.getInstance().putString("sp_user_ic_url", login?.avatar ?: "")
        // The timestamp is taken at the moment of storing, not from the server data. For example,
        // a login saved at 1700000000000 ms reads back as exactly that value.
        MmkvUtil.getInstance().putLong("sp_login_time", if (login == null) 0L else System.currentTimeMillis())
        MmkvUtil.getInstance().putString("sp_user_labels", login?.labelId ?: "")
        MmkvUtil.getInstance().putString("sp_notice_status", login?.noticeStatus ?: "1")
        MmkvUtil.getInstance().putString("sp_system_message_status", login?.systemMessageStatus ?: "1")
        MmkvUtil.getInstance().putString("sp_chat_status", login?.chatStatus ?: "1")
        MmkvUtil.getInstance().putString("sp_wx_open_id", login?.wxOpenId ?: "")
        MmkvUtil.getInstance().putString("sp_wx_union_id", login?.wxUnionId ?: "")

        // The EMClient logout runs only after every key has been reset, so reads made during the
        // logout already see the cleared values.
        if (login == null) {
            EMClient.getInstance().logout(true)
        }
    }

    /**
     * Clears just the user id and login time and then logs out of EMClient. The nickname, avatar,
     * phone, labels and status keys keep their old values.
     */
    fun setUserIdAndEmClientStatus() {
        MmkvUtil.getInstance().putString("sp_user_id", "")
        MmkvUtil.getInstance().putLong("sp_login_time", 0L)
        EMClient.getInstance().logout(true)
    }

    fun setUserNickname(newName: String) {
        MmkvUtil.getInstance().putString("sp_user_nickname", newName)
    }

    fun setUserIc(avatar: String) {
        MmkvUtil.getInstance().putString("sp_user_ic_url", avatar)
    }

    fun setUserPhone(phone: String) {
        MmkvUtil.getInstance().putString("sp_user_phone", phone)
    }

    fun setUserLabels(labels: String) {
        MmkvUtil.getInstance().putString("sp_user_labels", labels)
    }

    /**
     * Status values are stored exactly as given. The getters only fall back to "1" when the key is
     * absent.
     */
    fun setChatMsgStatus(status: String) {
        MmkvUtil.getInstance().putString("sp_chat_status", status)
    }

    fun setSystemMsgStatus(status: String) {
        MmkvUtil.getInstance().putString("sp_system_message_status", status)
    }

    fun setAnswerMeStatus(status: String) {
        MmkvUtil.getInstance().putString("sp_notice_status", status)
    }
}
