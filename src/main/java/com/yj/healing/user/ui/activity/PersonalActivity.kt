/*
 * Shows and edits the user's profile: nickname, avatar, phone, WeChat binding and labels. The
 * presenter is created with this activity attached as view and context. User info passed to
 * showUserInfo fills the rows and sets two flags, wxBound and phoneBound, which onClick later
 * reads to choose between a toast, a login flow or an editing screen. Edits made on other screens
 * arrive as EventBus events and patch single rows while the activity is registered, between
 * onCreate and onDestroy. WeChat binding runs through the Umeng SDK, and WxLoginHandler sends the
 * stored openid and unionid to the presenter.
 */
package com.yj.healing.user.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.utils.StatusBarUtils
import com.kotlin.base.utils.ToastUtils
import com.kotlin.base.widgets.ComItemTextView
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.yj.healing.R
import com.yj.healing.helper.UtilsUmeng
import com.yj.healing.login.ui.activity.BindLoginActivity
import com.yj.healing.user.contract.UserInfoContract
import com.yj.healing.user.mvp.model.bean.UserInfo
import com.yj.healing.user.mvp.model.event.AvatarChangedEvent
import com.yj.healing.user.mvp.model.event.LabelsChangedEvent
import com.yj.healing.user.mvp.model.event.NicknameChangedEvent
import com.yj.healing.user.mvp.model.event.PhoneChangedEvent
import com.yj.healing.user.mvp.presenter.UserInfoPresenter2
import com.yj.healing.user.ui.adapter.PersonalLabelAdapter
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonalActivity : BaseMvpActivity<UserInfoPresenter2>(), View.OnClickListener, UserInfoContract.UserInfoView {

    /**
     * Set true by a non-empty wxOpenId in showUserInfo or by setLoading(true). When true, tapping
     * the WeChat row only shows a toast instead of starting a login.
     */
    private var wxBound = false
    // true while no phone number is bound
    private var phoneBound = false

    /**
     * Assigned in initViews, so showUserInfo and onLabelsChangedEvent must not run before it.
     */
    private lateinit var mPersonalLabelAdapter: PersonalLabelAdapter

    /**
     * Every tappable row, plus the back icon, routes to this activity's onClick, which tells them
     * apart by comparing view objects.
     */
    override fun initViews() {
        findViewById<TextView>(R.id.bar_title_tv_title).text = getString(R.string.user_personal_info)
        findViewById<ImageView>(R.id.bar_title_iv_left).setOnClickListener(this)

        findViewById<ComItemTextView>(R.id.act_personal_tv_virtual_nickname).setOnClickListener(this)
        findViewById<ComItemTextView>(R.id.act_personal_tv_virtual_head).setOnClickListener(this)
        findViewById<ComItemTextView>(R.id.act_personal_tv_bind_phone).setOnClickListener(this)
        findViewById<ComItemTextView>(R.id.act_personal_tv_personal_label).setOnClickListener(this)
        findViewById<ComItemTextView>(R.id.act_personal_tv_bind_wx).setOnClickListener(this)

        // Row direction with wrapping lays the label chips left to right and starts a new line
        // when one fills, with each chip centred on the cross axis.
        val flexboxLayoutManager = FlexboxLayoutManager(this).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            alignItems = AlignItems.CENTER
        }
        findViewById<RecyclerView>(R.id.act_personal_rv_label).apply {
            layoutManager = flexboxLayoutManager
            mPersonalLabelAdapter = PersonalLabelAdapter(this@PersonalActivity)
            adapter = mPersonalLabelAdapter
        }
    }

    override fun getLayoutId(): Int = R.layout.act_personal

    /**
     * Pads the title bar's top by the status bar height so its content sits below the status bar,
     * then returns the top background image as the status bar view.
     */
    override fun getStatusBarView(): View? {
        val barLayout = this.findViewById<ConstraintLayout>(R.id.bar_title_cl)
        barLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        return this.findViewById<ImageView>(R.id.act_nickname_iv_top_bg)
    }

    /**
     * This hook only asks the presenter to load user info.
     */
    override fun requestLocationPermission() {
        getPresenter().loadUserInfo()
    }

    override fun showUserInfo(userInfo: UserInfo) {
        // An empty or null openid shows the "未绑定" text and leaves WeChat binding available on tap.
        when (userInfo.wxOpenId.isNullOrEmpty()){
            true -> {
                wxBound = false
                findViewById<ComItemTextView>(R.id.act_personal_tv_bind_wx).setContentText(getString(R.string.user_bind_wx, "未绑定"))
            }
            else -> {
                wxBound = true
                findViewById<ComItemTextView>(R.id.act_personal_tv_bind_wx).setContentText(getString(R.string.user_bind_wx, "已绑定"))

            }
        }
        findViewById<ComItemTextView>(R.id.act_personal_tv_virtual_nickname).setContentText(getString(R.string.user_virtual_nickname, userInfo.username))
        findViewById<ComItemTextView>(R.id.act_personal_tv_virtual_head).loadImage(userInfo.avatar ?: "", R.mipmap.ic_login_def, R.mipmap.ic_login_def)
        // "0" counts as unbound, just like null or empty. For example, phone "0" sets phoneBound
        // true and shows "未绑定", so a tap then opens BindLoginActivity rather than
        // ModifyPhoneActivity.
        when ((userInfo.phone == "0") || userInfo.phone.isNullOrEmpty()){
            true -> {
                phoneBound = true
                findViewById<ComItemTextView>(R.id.act_personal_tv_bind_phone).setContentText(getString(R.string.user_bind_phone, "未绑定"))
            }
            else -> {
                phoneBound = false
                findViewById<ComItemTextView>(R.id.act_personal_tv_bind_phone).setContentText(getString(R.string.user_bind_phone, userInfo.phone))
            }
        }

        // Collects only each label's content text. A null list, or one that yields no entries,
        // leaves whatever the adapter already shows. For example, two labels produce a two-string
        // list passed to setData.
        userInfo.userLabels?.let {
            val data = ArrayList<String>()
            for(bean in it){
                data.add(bean.ulLabelContent)
            }
            if(data.isNotEmpty()){
                mPersonalLabelAdapter.setData(data)
            }
        }
    }

    /**
     * A true result marks WeChat as bound and updates the row, so later taps only toast. A false
     * result shows a failure toast and leaves wxBound unchanged.
     */
    override fun setLoading(success: Boolean) {
        when(success){
            true -> {
                wxBound = true
                findViewById<ComItemTextView>(R.id.act_personal_tv_bind_wx).setContentText(getString(R.string.user_bind_wx, "已绑定"))
            } else -> ToastUtils.make(this).show("绑定失败！")
        }
    }

    /**
     * Attaches both view and context before returning, so the presenter can call back into this
     * activity.
     */
    override fun createPresenter(): UserInfoPresenter2 {
        return UserInfoPresenter2().apply {
            attachView(this@PersonalActivity)
            attachContext(this@PersonalActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration must follow super.onCreate. From then until onDestroy, the four @Subscribe
        // methods receive events on the main thread.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the Umeng share API tied to this activity before unregistering from EventBus.
        UMShareAPI.get(this).release()
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every activity result on to UMShareAPI, which the Umeng SDK uses to get results
        // from the screens it launches.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View) {
        // Each branch looks up its view again and compares it to v. The first match wins, and
        // clicks on unmatched views do nothing.
        when (v) {
            findViewById<ImageView>(R.id.bar_title_iv_left) -> onBackPressed()
            findViewById<ComItemTextView>(R.id.act_personal_tv_virtual_nickname) -> AnkoInternals.internalStartActivity(this, NicknameActivity::class.java, arrayOf("is_first_login" to false))
            findViewById<ComItemTextView>(R.id.act_personal_tv_virtual_head) -> AnkoInternals.internalStartActivity(this, ChoiceHeadActivity::class.java, arrayOf("is_first_login" to false))
            findViewById<ComItemTextView>(R.id.act_personal_tv_bind_phone) -> {
                // phoneBound true means no phone is bound, so the bind-login screen opens with
                // isFirst false. Otherwise the modify-phone screen opens.
                if(phoneBound) AnkoInternals.internalStartActivity(this, BindLoginActivity::class.java, arrayOf("isFirst" to false))
                else AnkoInternals.internalStartActivity(this, ModifyPhoneActivity::class.java, arrayOf())
            }
            findViewById<ComItemTextView>(R.id.act_personal_tv_personal_label) -> AnkoInternals.internalStartActivity(this, ChoiceLabelActivity::class.java, arrayOf("is_first_login" to false))
            findViewById<ComItemTextView>(R.id.act_personal_tv_bind_wx) -> {
                when(wxBound){
                    true -> ToastUtils.make(this).show("已绑定微信！")
                    else -> {
                        // Passes handler so that the login flow can post the message
                        // WxLoginHandler reacts to.
                        UtilsUmeng.Login(this, this.applicationContext, SHARE_MEDIA.WEIXIN, handler)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLabelsChangedEvent(event: LabelsChangedEvent) {
        // Replaces the chips with the event's labels, without reloading user info.
        mPersonalLabelAdapter.setLabels(event.labels)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNicknameChangedEvent(event: NicknameChangedEvent) {
        findViewById<ComItemTextView>(R.id.act_personal_tv_virtual_nickname).setContentText(getString(R.string.user_virtual_nickname, event.newName))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAvatarChangedEvent(event: AvatarChangedEvent) {
        findViewById<ComItemTextView>(R.id.act_personal_tv_virtual_head).loadImage(event.avatar, R.mipmap.ic_login_def, R.mipmap.ic_login_def)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhoneChangedEvent(event: PhoneChangedEvent) {
        // A changed number means a phone is now bound, so phoneBound is cleared.
        phoneBound = false
        // Writes the event's number straight into the row text.
        findViewById<ComItemTextView>(R.id.act_personal_tv_bind_phone).setContentText(getString(R.string.user_bind_phone, event.phone))
    }

    /**
     * Initialised during construction with this activity. The handler therefore uses the looper of
     * the thread that builds the activity.
     */
    private val handler = WxLoginHandler(this)
}
