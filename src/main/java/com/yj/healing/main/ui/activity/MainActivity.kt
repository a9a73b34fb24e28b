package com.yj.healing.main.ui.activity

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.hyphenate.chat.EMClient
import com.kotlin.base.utils.SpUtils
import com.kotlin.base.utils.ToastUtils
import com.kotlin.base.view.bindClick
import com.kotlin.base.view.setVisibleOrGone
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.model.TokenRet
import com.yj.healing.R
import com.yj.healing.help.base.MainContract
import com.yj.healing.help.mvp.model.event.MainMCountPushEvent
import com.yj.healing.help.mvp.model.event.MainPhoneEvent
import com.yj.healing.help.mvp.model.event.UVCountEvent
import com.yj.healing.helper.MeditationUtils
import com.yj.healing.helper.UpdateManager
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.home.presenter.MainPresenter
import com.yj.healing.login.ui.activity.BindLoginActivity
import com.yj.healing.login.ui.activity.LoginActivity
import com.yj.healing.login.ui.activity.LoginUtils
import com.yj.healing.main.mvp.model.bean.VersionInfo
import com.yj.healing.main.ui.fragment.CheckVersionFragment
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.meditation.mvp.model.bean.RecordMusicBean
import com.yj.healing.meditation.ui.activity.MeditationActivity
import com.yj.healing.mindfulness.ui.activity.MindfulnessActivity
import com.yj.healing.user.ui.activity.ChoiceHeadActivity
import com.yj.healing.user.ui.activity.NicknameActivity
import kotlinx.android.synthetic.main.act_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * Home: the planets, the entries for stories, messages and the personal centre, the unread badge,
 * the resume-last-track panel, background music, one-tap/WeChat login and the version check.
 */
class MainActivity : BaseMainActivity<MainPresenter>(), MainContract.MainView, CheckVersionFragment.UpdateUrlCallback {

    companion object {
        /** what of the one-tap token message that MainHandler turns into a login. */
        private const val MSG_CHECK_CODE = 2

        fun getCheckCode(activity: MainActivity): Int = MSG_CHECK_CODE

        fun getLoginId(activity: MainActivity): String? = activity.loginId

        fun getMessageCount(activity: MainActivity): Int = activity.messageCount

        fun setMessageCount(activity: MainActivity, count: Int) {
            activity.messageCount = count
            activity.act_main_tv_msg_count.text = count.toString()
        }

        fun isChatVisible(activity: MainActivity): Boolean = activity.act_main_tv_msg_count.visibility == View.VISIBLE

        fun showChatBadge(activity: MainActivity) {
            activity.act_main_tv_msg_count.text = activity.messageCount.toString()
            activity.act_main_tv_msg_count.setVisibleOrGone(true)
        }

        fun onMeditationClosed(activity: MainActivity) {
            activity.isMeditationClosed = true
        }
    }

    /** True for the WeChat path (the account still needs a phone), false for one-tap and other ways. */
    var isBindRequired = false
    var mAuthHelper: PhoneNumberAuthHelper? = null
    lateinit var mTokenHandler: MainHandler
    private var loginId: String? = null
    private var messageCount = 0
    private var isMeditationClosed = false
    val connectionListener = ConnectionListener(this)
    private val messageListener = MessageListener(this)

    override fun getLayoutId(): Int = R.layout.act_main

    override fun createPresenter(): MainPresenter = MainPresenter().apply {
        attachView(this@MainActivity)
        attachLifecycle(this@MainActivity)
    }

    override fun initViews() {
        super.initViews()
        mTokenHandler = MainHandler(this)
        act_main_tv_meditation.bindClick(MeditationAction(this))
        act_main_tv_mindfulness.bindClick(MindfulnessAction(this))
        act_main_tv_mood.bindClick(MoodListAction(this))
        act_main_tv_introduce.bindClick(IntroduceAction(this))
        act_main_iv_message.bindClick(MessageAction(this))
        act_main_tv_personal.bindClick(PersonalCenterAction(this))
        act_main_tv_play.bindClick(PlayAction(this))
        act_main_tv_close.bindClick(MeditationCloseAction(this))
        initAuthHelper()
        EventBus.getDefault().register(this)
        EMClient.getInstance().addConnectionListener(connectionListener)
        // kept until the screen is gone, so a message that arrives in the background still counts and notifies
        EMClient.getInstance().chatManager().addMessageListener(messageListener)
        mPresenter.checkVersion()
        mPresenter.checkUserStatus()
    }

    /** The one-tap page gets two extra entries: other ways of logging in, and WeChat. */
    private fun initAuthHelper() {
        val helper = PhoneNumberAuthHelper.getInstance(this, TokenListener(this))
        val otherWay = TextView(this).apply { text = "其他方式登录"; setTextColor(Color.GRAY) }
        helper.addAuthRegistViewConfig("other_way", AuthRegisterViewConfig.Builder().setView(otherWay)
            .setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY).setCustomInterface(LoginClickListener(this)).build())
        val weixin = TextView(this).apply { setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.share_weixin_icon, 0, 0) }
        helper.addAuthRegistViewConfig("weixin", AuthRegisterViewConfig.Builder().setView(weixin)
            .setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY).setCustomInterface(WeixinLoginClickListener(this)).build())
        mAuthHelper = helper
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onStatusChanged()
        showRecordMusic()
        if (SpUtils.getInstance().getBoolean("is_set_setting_music_unlock", true)) {
            mHandler.postDelayed(MusicPlayRunnable, 500)
        }
    }

    override fun onPause() {
        super.onPause()
        MeditationUtils.stopMusic()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        EMClient.getInstance().removeConnectionListener(connectionListener)
        EMClient.getInstance().chatManager().removeMessageListener(messageListener)
        mTokenHandler.removeCallbacksAndMessages(null)
    }

    /** The last played track (1 meditation, 2 mindfulness) shows in the panel until it is closed. */
    private fun showRecordMusic() {
        val title = when (SpUtils.getInstance().get("music_type_start", 0)) {
            1 -> SpUtils.getInstance().getString("meditation_record_music_bean").takeUnless { it.isNullOrEmpty() }
                ?.let { JSON.parseObject(it, RecordMusicBean::class.java).title }
            2 -> SpUtils.getInstance().getString("mindfulness_record_music_bean").takeUnless { it.isNullOrEmpty() }
                ?.let { JSON.parseObject(it, MeditationListInfo::class.java).getmTitle() }
            else -> null
        }
        act_main_tv_music_name.text = title
        lay_meditation_content.setVisibleOrGone(title != null && !isMeditationClosed)
    }

    fun launchRecordMusic() {
        when (SpUtils.getInstance().get("music_type_start", 0)) {
            1 -> {
                val bean = JSON.parseObject(SpUtils.getInstance().getString("meditation_record_music_bean"), RecordMusicBean::class.java) ?: return
                startActivity<MeditationActivity>("meditation_mid" to bean.msId, "meditation_title" to bean.introduceTitle,
                    "meditation_introduce" to bean.introduceContext, "meditation_seven_bg_img" to bean.mtPlayImageUrl, "music_id" to bean.getmId())
            }
            2 -> {
                val info = JSON.parseObject(SpUtils.getInstance().getString("mindfulness_record_music_bean"), MeditationListInfo::class.java) ?: return
                startActivity<MindfulnessActivity>("info" to info)
            }
        }
    }

    /** Success ("600000") logs in with the token; any other result but the page showing ("600001") closes the page. */
    fun dispatchTokenResult(ret: TokenRet) {
        when (ret.code) {
            "600000" -> {
                loginId = ret.token
                mTokenHandler.sendEmptyMessage(MSG_CHECK_CODE)
                mAuthHelper?.quitLoginPage()
            }
            "600001" -> Unit
            else -> mAuthHelper?.quitLoginPage()
        }
    }

    /** Posted by the screens when a logged-out user taps something that needs an account. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainPhoneEvent(event: MainPhoneEvent) {
        if (LoginUtils.isEnvAvailable(mAuthHelper)) {
            mAuthHelper!!.getLoginToken(this, 5000)
        } else {
            startActivity<LoginActivity>()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUVCountEvent(event: UVCountEvent) {
        mPresenter.pushPointCount(event.pointId, event.pointName)
    }

    /** A login on another screen: recount the unread messages. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainMCountPushEvent(event: MainMCountPushEvent) {
        mPresenter.onStatusChanged()
    }

    override fun getMeteorAnchor1(): View = act_main_view_meteor1
    override fun getMeteorAnchor2(): View = act_main_view_meteor2
    override fun getMeteorAnchor3(): View = act_main_view_meteor3
    override fun getMeteorAnchor4(): View = act_main_view_meteor4
    override fun getMeteorAnchor5(): View = act_main_view_meteor5
    override fun getMeteorAnchor6(): View = act_main_view_meteor6
    override fun getMeteorAnchor7(): View = act_main_view_meteor7
    override fun getMeteorAnchor8(): View = act_main_view_meteor8

    override fun showVersionUpdate(versionInfo: VersionInfo) {
        CheckVersionFragment.newInstance(this, versionInfo.vAppVersion, versionInfo.vUpdateContent,
            versionInfo.vDownloadUrl, versionInfo.vUpdateType).show(fragmentManager, "CheckVersionFragment")
    }

    override fun onUpdateUrl(updateUrl: String) {
        UpdateManager.downLoadApk(this, updateUrl)
    }

    /** After a login on this screen: WeChat accounts bind a phone first, others complete a missing nickname or avatar. */
    override fun showPerfectInfoDialog(show: Boolean, tip: Boolean) {
        mPresenter.onStatusChanged()
        when {
            isBindRequired -> startActivity<BindLoginActivity>("isFirst" to true)
            show && tip -> startActivity<NicknameActivity>("is_first_login" to true)
            show -> startActivity<ChoiceHeadActivity>("is_first_login" to true)
        }
    }

    /** The stored account is no longer valid: log out locally. */
    override fun onLoginInvalid() {
        UserPrefsHelper.putUserInfo(null)
        EMClient.getInstance().logout(true)
        lay_meditation_content.setVisibleOrGone(false)
        act_main_tv_msg_count.setVisibleOrGone(false)
        ToastUtils.getInstance(this).show("登录已失效，请重新登录")
    }

    /** Unread chat messages; with none, the unread push messages ("2" = all types) decide the badge. */
    override fun showUnreadCount(count: Int) {
        messageCount = count
        if (count > 0) showChatBadge(this) else {
            act_main_tv_msg_count.setVisibleOrGone(false)
            if (UserPrefsHelper.getUserId().isNotEmpty()) mPresenter.onStatusMessage("2")
        }
    }

    override fun showPushCount(count: Int) {
        act_main_tv_msg_count.text = count.toString()
        act_main_tv_msg_count.setVisibleOrGone(count > 0)
    }
}
