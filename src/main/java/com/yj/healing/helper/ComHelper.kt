/*
 * Gathers stateless helpers used across the app. They read package and process info, open the
 * browser, other apps or the chat screen, and show fixed confirm dialogs and a success toast. They
 * also build a SpannableString with two clickable, colored ranges. Two helpers subscribe to
 * ApiRequests calls through subscribeWithLifecycle, so the request is tied to the given
 * LifecycleProvider. Their results come back through the listener callbacks.
 */
package com.yj.healing.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Process
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.hyphenate.chat.EMMessage
import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseException
import com.kotlin.base.rx.BaseObserver
import com.kotlin.base.utils.LogUtils
import com.kotlin.base.utils.ToastUtils
import com.kotlin.base.utils.getNavigationBarHeight
import com.kotlin.base.utils.isNavigationBarShow
import com.kotlin.base.view.subscribeWithLifecycle
import com.kotlin.base.widgets.CommonDialog
import com.trello.rxlifecycle3.LifecycleProvider
import com.yj.healing.R
import com.yj.healing.base2.ApiRequests
import com.yj.healing.chat.ui.activity.ChatActivity
import com.yj.healing.listener.EmptyCallback
import com.yj.healing.listener.MemberInfoListener
import com.yj.healing.setting.ui.activity.FeedbackActivity
import com.yj.healing.user.mvp.model.bean.MemberInfo
import org.jetbrains.anko.startActivity
import kotlin.random.Random

/**
 * desc：项目帮助类
 */
object ComHelper {

    /**
     * desc：获取 Application 中配置的 meta-data 值
     */
    fun getApplicationMetaData(context: Context, key: String): String {
        // GET_META_DATA is needed, or the returned ApplicationInfo carries no metaData bundle.
        val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // If the key is absent, the default "" is returned.
        return appInfo.metaData.getString(key, "")
    }

    /**
     * desc：获取当前进程名
     */
    fun getCurrentProcessName(context: Context): String {
        // The running processes are matched by pid to find the one this code runs in.
        val pid = Process.myPid();
        var processName: String = "";
        val manager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (process in manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName
                return processName
            }
        }
        // Returns "" when no running process matches the pid.
        return processName
    }

    /**
     * desc：获取导航栏的高度
     */
    fun getNaviBarHeight(activity: Activity): Int =
        if (activity.isNavigationBarShow())
            /**
             * Returns 0 whenever the bar is not shown, so callers can add the result to a layout
             * offset without checking.
             */
            activity.getNavigationBarHeight()
        else
            0

    /**
     * desc：检查自己用户状态
     */
    @SuppressLint("CheckResult")
    fun getSelfStatus(
        context: Context,
        view: BaseView,
        lifecycleProvider: LifecycleProvider<*>,
        listener: EmptyCallback
    ) {
        // Gets the user's status, then calls listener.onDone either way, except for one error
        // code.
        view.hideLoading()
        ApiRequests().getUserStatus(0, UserPrefsHelper.getUserOpenId()).subscribeWithLifecycle(
            object : BaseObserver<Boolean>(view) {
                override fun onNext(t: Boolean) {
                    listener.onDone()
                }

                override fun onError(e: Throwable) {
                    view.showLoading()
                    if (e is BaseException) {
                        // A BaseException with code "20018" opens the forbidden-words dialog and
                        // returns early, so onDone is not called on this path. Any other error
                        // still calls onDone.
                        if (e.code == "20018") {
                            LogUtils.d(">>>>>>>>>>>>>0322,code=${e.code}")
                            showForbiddenWordsDialog(context)
                            return
                        }
                    }
                    listener.onDone()
                }
            }, lifecycleProvider
        )
    }

    /**
     * desc： 禁言 弹框
     */
    fun showForbiddenWordsDialog(context: Context) {
        // The dialog cannot be dismissed by back or outside touch. The "cancel" positive button
        // does nothing, and the "appeal" negative button opens FeedbackActivity.
        CommonDialog
            .Builder(context)
            .setTitle(R.string.forbidden_words_title)
            .setMessage(R.string.forbidden_words_detail)
            .setCancelable(false)
            .setPositiveButton(R.string.cancel) {_->}
            .setNegativeButton(R.string.appeal) {_->
                context.startActivity<FeedbackActivity>()
            }
            .create()
            .show()
    }

    /**
     * desc：获取VIP
     */
    @SuppressLint("CheckResult")
    fun getVip(
        view: BaseView,
        lifecycleProvider: LifecycleProvider<*>,
        listener: MemberInfoListener
    ) {
        // The listener is called only from onNext. This code never calls it on error.
        ApiRequests().getMemberInfo().subscribeWithLifecycle(
            object : BaseObserver<MemberInfo>(view) {
                override fun onNext(t: MemberInfo) {
                    listener.onMemberInfo(t)
                }
            }, lifecycleProvider
        )
    }

    /**
     * 获取本APP的版本号
     */
    fun getVersionName(context: Context): String? {
        val packageManager = context.packageManager
        // Returns the name from the package info, or "" if the lookup throws
        // NameNotFoundException. The type is nullable because versionName itself is nullable.
        var version: String? = ""
        try {
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            version = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return version
    }

    /**
     * 储存消息和用户信息
     */
    fun saveEMMessageInfos(
        isNotification: Boolean = false, messages: List<EMMessage>
    ) {
        // The messages go first to the in-memory ImInfoManager and then to the database helper for
        // the senders' user info.
        ImInfoManager.getInstance().putNewMessages(isNotification, messages)
        DbHelper.insetImUserInfosWhenReceived(messages)
    }

    /** 用浏览器打开指定地址 */
    fun startBrowser(context: Context, url: String) {
        // Unlike openOnBrowser, the url is used as given, with no blank check and no scheme added.
        val browser = Intent()
        browser.setData(Uri.parse(url))
        browser.setAction(Intent.ACTION_VIEW)
        context.startActivity(browser)
    }

    /**
     * 添加求助时的退出弹框
     */
    fun showAddHelpBackDialog(activity: Activity) {
        // Exit finishes the activity and cancel does nothing. setCancelable(false) leaves these
        // two buttons as the only way out.
        CommonDialog.Builder(activity)
            .setTitle(R.string.help_back_title)
            .setMessage(R.string.help_back_detail)
            .setCancelable(false)
            .setPositiveButton(R.string.exit, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    activity.finish()
                }

            })
            .setNegativeButton(R.string.cancel, object : View.OnClickListener {
                override fun onClick(p0: View?) {

                }

            })
            .create()
            .show()
    }

    /**
     * 添加经历时的退出弹框
     */
    fun showAddExperienceBackDialog(activity: Activity) {
        // Same behavior as showAddHelpBackDialog, with the same title but a different message.
        CommonDialog.Builder(activity)
            .setTitle(R.string.help_back_title)
            .setMessage(R.string.add_delete_experience_tip)
            .setCancelable(false)
            .setPositiveButton(R.string.exit, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    activity.finish()
                }

            })
            .setNegativeButton(R.string.cancel, object : View.OnClickListener {
                override fun onClick(p0: View?) {

                }

            })
            .create()
            .show()
    }

    /**
     * 显示删除成功提示
     **/
    fun showDeleteSuccessToast(
        context: Context
    ) {
        val toastTitle = context.getString(R.string.clear_success)
        // nextInt(4) yields 0 to 3, so delete_success_hint must hold at least four entries, or the
        // lookup throws ArrayIndexOutOfBoundsException.
        val index = Random.nextInt(4)
        val resource = context.resources
        val toastContent = resource.getStringArray(R.array.delete_success_hint)[index]
        ToastUtils.getInstance(context).show(toastTitle, toastContent)
    }


    /**
     * desc：根据包名打开应用
     */
    fun openApp(context: Context, packageName: String) {
        // Nothing happens when no package manager is available.
        val packageManager = context.packageManager ?: return
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        // A null intent means the package has no launch entry, and the call then does nothing.
        if (null != intent) {
            // Assigning the flags replaces any existing ones. NEW_TASK lets a non-Activity context
            // start the app.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * 用浏览器打开指定地址，缺少协议头时补上 http://
     */
    fun openOnBrowser(context: Context, url: String) {
        // A blank url is ignored instead of opening an empty intent.
        if (url.isBlank())
            return
        val enUrl = if (!url.startsWith("http", true)) ("http://$url") else url
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(enUrl)
        context.startActivity(intent)
    }

    /** 设置指定字符串的颜色 */
    fun getClickSpannableString(
        context: Context,
        content: String,
        clickColor: Int,
        clickContent1: String,
        clickableSpan1: ClickableSpan,
        clickContent2: String,
        clickableSpan2: ClickableSpan
    ): SpannableString {
        val spannable = SpannableString(content) //SpannableString的字符串是不可改变的

        //设置多处点击字体高亮
        val highLightColorResId = context.resources.getColor(clickColor)
        val highLightSpan =
            ForegroundColorSpan(highLightColorResId) //需要重复！spans不能重用
        // Only the first occurrence of each phrase is styled. A phrase that is not found (index
        // -1) is skipped.
        var fromIndex = content.indexOf(clickContent1)
        if (fromIndex >= 0) {
            // For "ab xy" with clickContent1 "xy", the color and click spans cover indices 3 to 5.
            spannable.setSpan(
                highLightSpan,
                fromIndex,
                fromIndex + clickContent1.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                clickableSpan1,
                fromIndex,
                fromIndex + clickContent1.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        fromIndex = content.indexOf(clickContent2)
        if (fromIndex >= 0) {
            // A fresh ForegroundColorSpan is needed here, because setting the same span instance
            // again would move it off the first phrase.
            spannable.setSpan(
                ForegroundColorSpan(highLightColorResId),
                fromIndex,
                fromIndex + clickContent2.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                clickableSpan2,
                fromIndex,
                fromIndex + clickContent2.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    /** 开始聊天界面 */
    fun startChatActivity(
        context: Context,
        userId: String,
        nickName: String,
        avatar: String,
        openId: String
    ) {
        // Opening a chat with yourself is refused without notice.
        if (userId == UserPrefsHelper.getUserId())
            return
        // The four extras are passed under fixed keys that ChatActivity must read by the same
        // names.
        context.startActivity<ChatActivity>(
            "chat_user_id" to userId,
            "chat_nickname" to nickName,
            "chat_avatar" to avatar,
            "chat_open_id" to openId
        )
    }
}
