/*
 * Shows the personal homepage of the user whose id arrives in the intent extra "homepage_user_id".
 * initViews sets up the title bar, the scroll listener, the wrapping label list and the
 * dynamic-record list. initData hides the chat controls when that id equals the logged-in user and
 * asks HomePagePresenter for data, which returns through showUserData. Between onCreate and
 * onDestroy the activity is registered on EventBus, so nickname, avatar and label change events
 * update the page while it is open. A lazily created image preview is shared through imageWatcher
 * so that back presses can close it first.
 */
package com.yj.healing.user.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.kotlin.base.utils.DensityUtils
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.utils.StatusBarUtils
import com.kotlin.base.view.bindClick
import com.kotlin.base.view.setVisibleOrGone
import com.kotlin.base.widgets.imagewatcher.ImagePreviewHelper
import com.yj.healing.R
import com.yj.healing.helper.ComHelper
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.user.contract.UserDataContract
import com.yj.healing.user.mvp.model.bean.UserDataInfo
import com.yj.healing.user.mvp.model.bean.UserInfo
import com.yj.healing.user.mvp.model.event.AvatarChangedEvent
import com.yj.healing.user.mvp.model.event.LabelsChangedEvent
import com.yj.healing.user.mvp.model.event.NicknameChangedEvent
import com.yj.healing.user.mvp.presenter.HomePagePresenter
import com.yj.healing.user.ui.adapter.DynamicRecordAdapter
import com.yj.healing.user.ui.adapter.PersonalLabelAdapter
import kotlinx.android.synthetic.main.act_homepage.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomepageActivity : BaseHomePageActivity<HomePagePresenter>(), UserDataContract.UserDataView {

    /**
     * Both adapters are assigned only in initViews. showUserData, showMessage and the event
     * handlers use them, so those must not run before initViews.
     */
    private lateinit var mPersonalLabelAdapter: PersonalLabelAdapter
    private lateinit var mDynamicRecordAdapter: DynamicRecordAdapter

    /**
     * This stays null until the first picture click, when HomepagePictureListener creates it and
     * stores it here.
     */
    internal var imageWatcher: ImagePreviewHelper? = null

    /**
     * This holds the user from the latest showUserData. It is null before data arrives or when the
     * response carries no user.
     */
    internal var userInfo: UserInfo? = null

    override fun getLayoutId(): Int {
        return R.layout.act_homepage
    }

    override fun createPresenter(): HomePagePresenter {
        return HomePagePresenter().apply {
            mView = this@HomepageActivity
            lifecycleProvider = this@HomepageActivity
        }
    }

    override fun initViews() {
        // Top padding equal to the status-bar height keeps the header content below the status bar
        // under the immersive style.
        act_homepage_iv_top_bg.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)

        bar_title_tv_title.text = getString(R.string.user_personal_homepage)
        bar_title_tv_title.setTextColor(resources.getColor(R.color.fc_black1))
        bar_title_iv_left.setImageResource(R.mipmap.ic_arrow_left_black)
        bindClick(bar_title_iv_left, BackPressAction(this))

        bindClick(act_homepage_view_chat, HomepageStatusAction(this))

        // The threshold is one third of the screen height; for example, a 1920 px screen gives
        // 640.
        val top = DensityUtils.getScreenHeight(this) / 3
        act_homepage_scrollview.setOnScrollChangeListener(
            ToolbarScrollListener(
                this,
                top
            )
        )


        // 个人标签
        val layoutManager = FlexboxLayoutManager(this)
        // Labels flow left to right, wrap onto new lines and are centred vertically within each
        // line.
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.alignItems = AlignItems.CENTER

        act_homepage_rv_label.layoutManager = layoutManager
        mPersonalLabelAdapter = PersonalLabelAdapter(this, isHomePage = true)
        act_homepage_rv_label.adapter = mPersonalLabelAdapter

        // 动态记录
        val homepageUserId = intent.getStringExtra("homepage_user_id")
        mDynamicRecordAdapter =
            DynamicRecordAdapter(this, isUser = (homepageUserId != UserPrefsHelper.userId))
        mDynamicRecordAdapter.setPictureCallback(HomepagePictureListener(this@HomepageActivity))
        mDynamicRecordAdapter.setOnItemChildClickListener(UserDataItemClickListener(this))


        act_homepage_rv_dynamic_record.layoutManager = LinearLayoutManager(this)
        act_homepage_rv_dynamic_record.adapter = mDynamicRecordAdapter

    }


    override fun initData() {
        // 初始化沉浸式状态栏
        setImmersiveStatusBar(true)

        // The same comparison decides the chat controls below: all three are shown only when
        // viewing someone else's page.
        val homepageUserId = intent.getStringExtra("homepage_user_id")

        // 设置title相关的view
        bar_title_cl.setBackgroundResource(R.color.white)
        // The header background starts transparent, as in the other settings screen.
        bar_title_cl.background.alpha = 0
        setVisibleOrGone(act_homepage_view_chat, homepageUserId != UserPrefsHelper.userId)
        setVisibleOrGone(act_homepage_tv_chat, homepageUserId != UserPrefsHelper.userId)
        setVisibleOrGone(act_homepage_view_chat_line, homepageUserId != UserPrefsHelper.userId)

        // 获取用户数据
        getPresenter().getUserData(homepageUserId)


    }

    /**
     * MAIN delivery lets these handlers touch views even when the event is posted from a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNicknameChangedEvent(event: NicknameChangedEvent) {
        act_homepage_tv_nickname.text = event.newName
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAvatarChangedEvent(event: AvatarChangedEvent) {
        val avatar = event.avatar
        ImageLoader.loadWithPlaceholderAndError(
            this,
            avatar,
            act_homepage_iv_user_ic,
            R.mipmap.ic_login_def,
            R.mipmap.ic_login_def
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLabelsChangedEvent(event: LabelsChangedEvent) {
        // An empty label list hides both the section title and the list itself.
        setVisibleOrGone(act_homepage_tv_personal_label_title, event.labels.isNotEmpty())
        setVisibleOrGone(act_homepage_rv_label, event.labels.isNotEmpty())
        mPersonalLabelAdapter.setLabels(event.labels)
    }

    override fun showUserData(userDataInfo: UserDataInfo, labelContents: List<String>) {
        userInfo = userDataInfo.user

        // A null user or avatar falls back to an empty string rather than passing null to the
        // loader.
        val avatar = userInfo?.avatar ?: ""
        ImageLoader.loadWithPlaceholderAndError(
            context = this@HomepageActivity,
            url = avatar,
            imageView = act_homepage_iv_user_ic,
            placeholderId = R.mipmap.ic_login_def,
            errorId = R.mipmap.ic_login_def
        )

        act_homepage_tv_nickname.text = userInfo?.username ?: ""
        // Each count fills the placeholder of its format resource; for example, dateCount 5 is
        // formatted into user_num_day.
        act_homepage_tv_gather_value.text =
            getString(R.string.user_num_day, userDataInfo.dateCount)
        act_homepage_tv_communicate_value.text =
            getString(R.string.user_num_times, userDataInfo.meditationCount)
        act_homepage_tv_help_value.text =
            getString(R.string.user_num_times, userDataInfo.mindfulnessCount)
        act_homepage_tv_mood_value.text =
            getString(R.string.user_num_times, userDataInfo.moodCount)

        // 个人标签
        setVisibleOrGone(act_homepage_tv_personal_label_title, labelContents.isNotEmpty())
        setVisibleOrGone(act_homepage_rv_label, labelContents.isNotEmpty())
        mPersonalLabelAdapter.setList(labelContents)

        // 动态记录
        if (!userDataInfo.userData.isNullOrEmpty()) {
            mDynamicRecordAdapter.setData(userDataInfo.userData)
        } else {
            setVisibleOrGone(act_homepage_tv_record_empty, true)
        }
    }


    /**
     * While a preview is open and consumes the back press, the activity stays open.
     */
    override fun onBackPressed() {
        // 图片查看器处理了返回键时拦截
        if (imageWatcher?.handleBackPressed() == true) return
        super.onBackPressed()
    }

    override fun getTitleBar(): View? {
        return bar_title_cl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens after super.onCreate, and unregistration in onDestroy, so events
        // reach only a live activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen resets the scroll position to the top. If that throws, the header
        // background is made transparent again and the error is logged.
        try {
            act_homepage_scrollview.scrollTo(0, 0)
            act_homepage_scrollview.smoothScrollTo(0, 0)
        } catch (e: Exception) {
            bar_title_cl.background.alpha = 0
            e.printStackTrace()
        }

    }

    override fun showMessage(mId: String) {
        // The record whose relevance id matches mId is removed from the list, then a
        // delete-success toast is shown.
        mDynamicRecordAdapter.removeByRelevanceId(mId)
        ComHelper.showDeleteSuccessToast(this)
    }

}
