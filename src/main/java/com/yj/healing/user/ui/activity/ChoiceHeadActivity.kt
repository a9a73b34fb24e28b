/*
 * Shows a three-column grid of avatars loaded by the presenter, lets the user pick one and sends
 * it as a user-info update. In both modes a non-empty saved avatar is preselected. The
 * is_first_login extra switches behaviour. In first login the title bar, back key and swipe-back
 * are off, and the button stays disabled until an item is tapped. Otherwise the button reads Save.
 * When the presenter calls setLoading, the page closes, and outside first login it first posts an
 * AvatarChangedEvent.
 */
package com.yj.healing.user.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.utils.StatusBarUtils
import com.kotlin.base.view.bindClick
import com.kotlin.base.view.setVisibleOrGone
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.yj.healing.R
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.user.contract.ChoiceHeadContract
import com.yj.healing.user.mvp.model.bean.ChoiceHeadInfo
import com.yj.healing.user.mvp.model.event.AvatarChangedEvent
import com.yj.healing.user.mvp.presenter.ChoiceHeadPresenterImpl
import com.yj.healing.user.ui.adapter.ChoiceHeadAdapter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.act_choice_head.*
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

/**
 * 选择头像页面
 */
class ChoiceHeadActivity : BaseMvpActivity<ChoiceHeadPresenterImpl>(), ChoiceHeadContract.ChoiceHeadView {

    /**
     * This is set in onCreate before super.onCreate and again in initView. Both read the same
     * extra, so the two values agree.
     */
    private var isFirstLogin = false    //标识是否是第一次登录
    /**
     * It stays unset until an item is tapped or a saved avatar is found; until then
     * NextClickListener does nothing.
     */
    internal lateinit var mAvatar: String //选中的头像
    internal lateinit var mChoiceHeadAdapter: ChoiceHeadAdapter

    override fun getLayoutId(): Int {
        return R.layout.act_choice_head
    }

    override fun initView() {
        //设置状态栏
        act_choice_head_iv_top_bg.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        //获取是否第一次登录
        isFirstLogin = intent.getBooleanExtra("is_first_login", false)
        // The title bar and the first-login heading are opposites: exactly one of them is visible.
        bar_title_cl.setVisibleOrGone(!isFirstLogin)
        //设置title
        bar_title_tv_title.setText(R.string.user_update_head_portrait)
        //处理返回事件
        val backClickListener = BackClickListener(this)
        bar_title_iv_left.bindClick(backClickListener)
        //设置文字
        act_choice_head_tv_title.setVisibleOrGone(isFirstLogin)

        //设置rv
        val gridLayoutManager = GridLayoutManager(this, 3)
        act_choice_head_rv.layoutManager = gridLayoutManager


        //设置间隔
        val dividerItem = HorizontalDividerItemDecoration
                .Builder(this)
                .colorResId(R.color.transparent)
                .sizeResId(R.dimen.item_head_horizontal_size)
                .build()
        act_choice_head_rv.addItemDecoration(dividerItem)

        //设置adapter
        mChoiceHeadAdapter = ChoiceHeadAdapter(this)
        mChoiceHeadAdapter.setOnItemClickListener(ChoiceItemClickListener(this))
        act_choice_head_rv.adapter = mChoiceHeadAdapter

        //判断是否第一次登录
        if (isFirstLogin) {
            //未选择头像前不可点击
            act_choice_head_btn_next.setEnabled(false)
        } else {
            // Outside first login the button is relabelled and left enabled, so it can be tapped
            // before any avatar is set. NextClickListener then returns early.
            act_choice_head_btn_next.setText(getString(R.string.save))
        }
        //处理下一步事件
        val nextClickListener = NextClickListener(this)
        act_choice_head_btn_next.bindClick(nextClickListener)
    }

    override fun loadData() {
        //加载头像列表
        getPresenter().loadAvatarList()
    }

    /**
     * 创建P层
     */
    override fun createPresenter(): ChoiceHeadPresenterImpl {
        // The presenter receives its view and this activity as lifecycle provider before it is
        // returned, and loadData relies on it.
        return ChoiceHeadPresenterImpl().apply {
            setView(this@ChoiceHeadActivity)
            setLifecycleProvider(this@ChoiceHeadActivity)
        }
    }

    /**
     * 处理点击事件
     */
    private class BackClickListener(activity: ChoiceHeadActivity) : () -> Unit {
        private val weakRef = WeakReference(activity)

        override fun invoke() {
            weakRef.get()?.onBackPressed()
        }
    }

    /**
     * item选中事件
     */
    private class ChoiceItemClickListener(activity: ChoiceHeadActivity) : BaseRecyclerViewAdapter.OnItemClickListenerAdapter() {
        private val weakRef = WeakReference(activity)
        override fun onItemClick(position: Int) {
            weakRef.get()?.run {
                // Selection is cleared first so only one item is shown as chosen.
                //adapter 更新头像，点击事件，更换底部按钮可点击
                mChoiceHeadAdapter.setSelectedPosition(position)
                act_choice_head_btn_next.setEnabled(true)
                // getOrNull stops an out-of-range position from throwing. In that case mAvatar
                // keeps its earlier value, even though the button has already been enabled.
                mChoiceHeadAdapter.dataList.getOrNull(position)?.let {
                    mAvatar = it.uaAvatarUrl
                }
            }

        }
    }

    /**
     * 点击下一步的事件
     */
    private class NextClickListener(activity: ChoiceHeadActivity) : () -> Unit {
        private val weakRef = WeakReference(activity)

        override fun invoke() {
            weakRef.get()?.run {
                //修改头像
                if (!this::mAvatar.isInitialized) return@run
                // Only the avatar is sent, and the other nullable fields go as null. The !! throws
                // if no user id is stored.
                getPresenter().updateUserInfo(UserPrefsHelper.getUserId()!!, null, mAvatar, null, "1", null, null)

            }


        }
    }

    override fun showAvatarList(infos: List<ChoiceHeadInfo>) {
        mChoiceHeadAdapter.addAll(infos)

        //判断是否有头像，有则选中
        val userAvatar = UserPrefsHelper.userAvatar
        // An empty saved avatar means nothing is preselected. A non-empty one also fills mAvatar,
        // so Save works without a tap. In first login, though, the button stays disabled until an
        // item is tapped.
        if (userAvatar.isNotEmpty()) {
            mAvatar = userAvatar
            mChoiceHeadAdapter.selectByAvatar(mAvatar)
        }
    }

    /**
     * 修改头像成功
     */
    override fun setLoading(isLoading: Boolean) {
        // Any call finishes the page, whatever isLoading is. The posted event carries mAvatar, the
        // value that was just sent.
        if (isFirstLogin) {
            finish()
        } else {
            EventBus.getDefault().post(AvatarChangedEvent(mAvatar))
            finish()
        }
    }

    /**
     * 是否允许右滑
     */
    override fun canSwipeBack(): Boolean {
        // This mirrors onBackPressed: in first login the user cannot leave by a swipe gesture.
        return !isFirstLogin
    }

    override fun onBackPressed() {
        // In first login the back key is swallowed, including taps on the title bar's back icon.
        // The page then closes only through setLoading.
        if (!isFirstLogin) {
            super.onBackPressed()
        }
    }

    /**
     * The flag is set before super.onCreate so it is already correct if the base class calls
     * canSwipeBack or other overrides during its own setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //获取是否第一次登录
        isFirstLogin = intent.getBooleanExtra("is_first_login", false)
        super.onCreate(savedInstanceState)
    }


    override fun getTitleBarView(): View? {
        return bar_title_cl
    }

}
