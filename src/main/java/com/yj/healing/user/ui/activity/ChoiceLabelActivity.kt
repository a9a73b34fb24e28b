/*
 * Lets the user pick labels from three categories, each shown as a wrapping flexbox list, and save
 * the selection through LabelPresenterImpl. The is_first_login intent extra switches between two
 * modes. First login hides the title bar, ignores back presses and shows submit and skip buttons.
 * Otherwise a titled screen with a single update button is shown. initData asks the presenter for
 * labels, which come back through showLabels into three adapters. The companion functions let
 * outside listener and action classes reach the private selectLabel and submitLabels. After an
 * update, the presenter's setLoading callback either opens MainActivity or posts
 * LabelsChangedEvent and closes.
 */
package com.yj.healing.user.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.kotlin.base.common.ActivityManager2
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.utils.DensityUtils
import com.kotlin.base.utils.StatusBarUtils
import com.kotlin.base.view.bindClickAction
import com.kotlin.base.view.setVisibleOrGone
import com.kotlin.base.view.setVisibleOrInvisible
import com.yj.healing.R
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.main.ui.activity.MainActivity
import com.yj.healing.user.contract.LabelContract
import com.yj.healing.user.mvp.model.bean.UserLabelInfo
import com.yj.healing.user.mvp.model.event.LabelsChangedEvent
import com.yj.healing.user.mvp.presenter.LabelPresenterImpl
import com.yj.healing.user.ui.adapter.ChoiceLabelAdapter

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class ChoiceLabelActivity : BaseMvpActivity<LabelPresenterImpl>(), LabelContract.LabelView {

    /**
     * Once read from the intent, this flag picks every mode-dependent branch below: back handling,
     * visible buttons, the scroll constraint and the outcome of setLoading.
     */
    private var isFirstLogin = false
    /**
     * There is one adapter per category, and the presenter always receives all three together, so
     * limits, submit state and the saved IDs and names span every category.
     */
    lateinit var mEmotionalExperienceAdapter: ChoiceLabelAdapter
    lateinit var mProblemEncounteredAdapter: ChoiceLabelAdapter
    lateinit var mBeGoodAtAdapter: ChoiceLabelAdapter

    private lateinit var mLabelIds:String
    /**
     * Both strings are set only in submitLabels; setLoading reads mLabelContents outside first
     * login, so reading it before any submit throws an uninitialized lateinit error.
     */
    private lateinit var mLabelContents:String
    /**
     * During first login a back press does nothing; otherwise the normal back behavior runs.
     */
    override fun onBackPressed() {
        if (isFirstLogin) {
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFirstLogin) {
        } else {
        }
    }

    override fun onPause() {
        super.onPause()
        if (isFirstLogin) {
        } else {
        }
    }

    /**
     * This matches onBackPressed: back is reported as disabled exactly in first-login mode.
     */
    override fun isBackEnabled(): Boolean {
        return !isFirstLogin
    }

    override fun getStatusBarTarget(): View? {
        return findViewById<ConstraintLayout>(R.id.bar_title_cl)
    }

    /**
     * The flag is read before super.onCreate so overrides such as isBackEnabled already see the
     * right mode if the base class calls them during creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        isFirstLogin=intent.getBooleanExtra("is_first_login",false)
        super.onCreate(savedInstanceState)
    }
    override fun initView() {

        // Pushes the top background image down by the status bar height so its content starts
        // below the status bar.
        findViewById<ImageView>(R.id.act_choice_label_iv_top_bg).setPadding(
            0,
            StatusBarUtils.getStatusBarHeight(this),
            0,
            0
        )
        //是否是首次登录
        isFirstLogin=intent.getBooleanExtra("is_first_login",false)
        // The title bar and its back arrow appear only outside first login.
        setVisibleOrGone(findViewById<ConstraintLayout>(R.id.bar_title_cl), !isFirstLogin)
        findViewById<TextView>(R.id.bar_title_tv_title).setText(R.string.user_label_update)
        bindClickAction(
            findViewById<ImageView>(R.id.bar_title_iv_left),
            ChoiceLabelBackAction(this)
        )
        /**
         * 首次登陆，需要显示下方状态栏
         */
        setVisibleOrInvisible(
            findViewById<View>(R.id.act_choice_label_view_bottom_bg),
            isFirstLogin
        )

        /**
         * 首次登陆，需要显示下方状态栏
         */
        setVisibleOrGone(
            findViewById<Button>(R.id.act_choice_label_btn_submit),
            isFirstLogin
        )

        /**
         * 首次登陆，需要显示下方状态栏
         */
        setVisibleOrGone(
            findViewById<Button>(R.id.act_choice_label_btn_skip),
            isFirstLogin
        )

        /**
         * 首次登陆，不需要显示下方状态栏
         */
        setVisibleOrGone(
            findViewById<Button>(R.id.act_choice_label_btn_update_label_submit),
            !isFirstLogin
        )

        // Submit starts disabled; setSubmitEnabled is the only place here that can enable it
        // again.
        findViewById<Button>(R.id.act_choice_label_btn_submit).setEnabled(false)
        /**
         * 根据是否首次登录调整滚动区域的底部约束
         */
        val layoutParams =
            findViewById<NestedScrollView>(R.id.act_choice_label_scroll).layoutParams as ConstraintLayout.LayoutParams
        // In first login the scroll area ends at the top of the bottom background; otherwise it
        // ends 33dp above the update button.
        if (isFirstLogin) {
            layoutParams.bottomToTop = com.zml.yujia.R.id.act_choice_label_view_bottom_bg
        } else {
            layoutParams.bottomMargin =
                DensityUtils.dpToPx(this, 33f)
            layoutParams.bottomToTop = com.zml.yujia.R.id.act_choice_label_btn_update_label_submit
        }

        // Skip and submit exist only in first login, the update button only outside it, and each
        // gets its own action class.
        bindClickAction(findViewById<Button>(R.id.act_choice_label_btn_skip), ChoiceLabelDoneAction(this))
        bindClickAction(findViewById<Button>(R.id.act_choice_label_btn_submit), ChoiceLabelSaveAction(this))
        bindClickAction(findViewById<Button>(R.id.act_choice_label_btn_update_label_submit), ChoiceLabelSaveAltAction(this))

        // All three managers are configured identically (row direction, wrapping, centered cross
        // axis), but each RecyclerView needs its own LayoutManager instance because one manager
        // cannot be attached to two lists.
        val emotionalFlexboxLayoutManager = FlexboxLayoutManager(this)
        //设置主轴排列方式
        emotionalFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW)
        //设置是否换行
        emotionalFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP)
        //设置子项在副轴的对齐方式
        emotionalFlexboxLayoutManager.setAlignItems(AlignItems.CENTER)

        val problemEncounteredFlexboxLayoutManager = FlexboxLayoutManager(this)
        //设置主轴排列方式
        problemEncounteredFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW)
        //设置是否换行
        problemEncounteredFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP)
        //设置子项在副轴的对齐方式
        problemEncounteredFlexboxLayoutManager.setAlignItems(AlignItems.CENTER)

        val beGoodAtFlexboxLayoutManager = FlexboxLayoutManager(this)
        //设置主轴排列方式
        beGoodAtFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW)
        //设置是否换行
        beGoodAtFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP)
        //设置子项在副轴的对齐方式
        beGoodAtFlexboxLayoutManager.setAlignItems(AlignItems.CENTER)

        findViewById<RecyclerView>(R.id.act_choice_label_rv_emotional_experience).layoutManager =
            emotionalFlexboxLayoutManager

        findViewById<RecyclerView>(R.id.act_choice_label_rv_problem_encountered).layoutManager =
            problemEncounteredFlexboxLayoutManager

        findViewById<RecyclerView>(R.id.act_choice_label_rv_be_good_at).layoutManager =
            beGoodAtFlexboxLayoutManager

        // Each category's adapter gets a different click listener class.
        mEmotionalExperienceAdapter = ChoiceLabelAdapter(this)
        mEmotionalExperienceAdapter.setOnItemClickListener(ChoiceLabelSelectListener(this))

        mProblemEncounteredAdapter = ChoiceLabelAdapter(this)
        mProblemEncounteredAdapter.setOnItemClickListener(ChoiceLabelRemoveListener(this))

        mBeGoodAtAdapter = ChoiceLabelAdapter(this)
        mBeGoodAtAdapter.setOnItemClickListener(ChoiceLabelItemClickListener(this))

        findViewById<RecyclerView>(R.id.act_choice_label_rv_emotional_experience).adapter =
            mEmotionalExperienceAdapter

        findViewById<RecyclerView>(R.id.act_choice_label_rv_problem_encountered).adapter =
            mProblemEncounteredAdapter

        findViewById<RecyclerView>(R.id.act_choice_label_rv_be_good_at).adapter =
            mBeGoodAtAdapter
    }

    override fun initData() {
        // Results are delivered later through showLabels.
        getPresenter().loadLabels()
    }

    private fun submitLabels(sex:String?,edContent:String?,resId:String) {
        // The IDs and names are rebuilt from the current selections in all three adapters at every
        // submit.
        mLabelIds = getPresenter().buildLabelIds(mEmotionalExperienceAdapter,mProblemEncounteredAdapter,mBeGoodAtAdapter)
        mLabelContents=getPresenter().buildLabelNames(mEmotionalExperienceAdapter,mProblemEncounteredAdapter,mBeGoodAtAdapter)
        // getUserId is force-unwrapped, so a missing stored user ID throws here; the last two
        // update fields are always sent as null.
        getPresenter().updateUserInfo(UserPrefsHelper.getUserId()!!,sex,edContent,mLabelIds,resId,null,null)
    }

    /**
     * The limit is checked only when selecting, never when deselecting. For example, once the
     * limit is reached, tapping an unselected label returns early, while tapping a selected one
     * still clears it.
     */
    private fun selectLabel(adapter: ChoiceLabelAdapter, position: Int) {
        // The item is cast to UserLabelInfo, so any other item type in the list throws.
        val userLabelInfo = adapter.dataList.get(position) as UserLabelInfo
        if(!userLabelInfo.isSelected){
            if (getPresenter().checkLabelLimit(mEmotionalExperienceAdapter,mProblemEncounteredAdapter,mBeGoodAtAdapter)) {
                return
            }
        }
        adapter.toggleSelected(position)
        // After each toggle, the submit state is recomputed across all three categories.
        getPresenter().updateSubmitState(mEmotionalExperienceAdapter,mProblemEncounteredAdapter,mBeGoodAtAdapter)
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        findViewById<Button>(R.id.act_choice_label_btn_submit).apply { isEnabled = enabled }
    }

    override fun showLabels(
        emotionalExperience: List<UserLabelInfo>,
        problemEncountered: List<UserLabelInfo>,
        beGoodAt: List<UserLabelInfo>
    ) {
        // Each call replaces the full list of every category; the adapters must already exist from
        // initView.
        mEmotionalExperienceAdapter.setList(emotionalExperience)
        mProblemEncounteredAdapter.setList(problemEncountered)
        mBeGoodAtAdapter.setList(beGoodAt)
    }

    /**
     * The loading flag is ignored; each call ends the screen, with the outcome chosen by mode.
     */
    override fun setLoading(loading: Boolean) {
        if (isFirstLogin) {
            // In first login, ActivityManager2.finishAll runs before MainActivity is started.
            ActivityManager2.getInstance().finishAll()
            startActivity<MainActivity>()
        } else {
            // Otherwise, the names joined by the last submitLabels are broadcast for subscribers,
            // and the screen closes.
            EventBus.getDefault().post(LabelsChangedEvent(mLabelContents))
            finish()
        }
    }

    override fun createPresenter(): LabelPresenterImpl {
        // The presenter is bound to this view and to this activity's lifecycle before use.
        return LabelPresenterImpl().apply {
            setView(this@ChoiceLabelActivity)
            attachLifecycle(this@ChoiceLabelActivity)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_choice_label
    }

    /** 供列表点击回调和提交按钮调用的入口。*/
    companion object {
        internal fun toggleLabelFromAdapter(activity: ChoiceLabelActivity, adapter: ChoiceLabelAdapter, position: Int) {
            activity.selectLabel(adapter, position)
        }

        internal fun submitLabelsFromOutside(activity: ChoiceLabelActivity, sex: String?, edContent: String?, resId: String) {
            activity.submitLabels(sex, edContent, resId)
        }
    }
}
