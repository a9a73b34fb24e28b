package com.yj.healing.meditation.ui.activity

import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.aimiguo.chatlibrary.event.MsgReceivedEvent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.utils.SpUtils
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.helper.MeditationUtils
import com.yj.healing.meditation.contract.MeditationMainContract
import com.yj.healing.meditation.mvp.model.bean.MeditationMainInfo
import com.yj.healing.meditation.presenter.MeditationMainPresenterImpl
import com.yj.healing.meditation.ui.fragment.MeditationAllListFragment
import com.yj.healing.mood.ui.fragment.ListHintFragment
import kotlinx.android.synthetic.main.activity_meditation_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hosts three list tabs in one frame and switches between them by hiding and showing, so each tab
 * keeps its state.
 */
class MeditationMainActivity: BaseMvpActivity<MeditationMainPresenterImpl>(),MeditationMainContract.MeditationMainView, BottomNavigationView.OnNavigationItemSelectedListener{
    private var currentFragment:Fragment?=null
    private val fragments = ArrayList<Fragment>()
    private lateinit var fragmentTransaction: FragmentTransaction

    override fun getLayoutId(): Int =R.layout.activity_meditation_main

    override fun requestLocationPermission() {
        super.requestLocationPermission()

        // Loading of the species starts from this hook, after the base permission handling.
        mPresenter.loadMeditationSpecies()
    }

    override fun createPresenter(): MeditationMainPresenterImpl = MeditationMainPresenterImpl().apply {
        attachView(this@MeditationMainActivity)
        attachLifecycleProvider(this@MeditationMainActivity)
    }

    override fun getStatusBarView(): View? = bar_title_cl

    /**
     * With no unread messages, the presenter is asked for the meditation count ("2"), which may
     * still turn on the red point.
     */
    override fun showUnreadCount(count:Int) {
        bar_title_iv_message.setRedPointVisible(count > 0)
        if(count <= 0){
            mPresenter.onStatusMessage("2")
        }
    }

    //更新小红点
    override fun showPushCount(grade: Int) {
        bar_title_iv_message.setRedPointVisible(grade > 0)
    }

    override fun initViews() {
        super.initViews()
        // Starts with a fully transparent title bar background.
        bar_title_cl.background.alpha = 0
        bar_title_iv_left.setOnClickListener (MeditationMainBackListener(this))
        bar_title_iv_message.setVisibleOrGone(true)
        bar_title_iv_more.setVisibleOrGone(true)
        // Matches the first tab, which also uses the gray style.
        setTitleBarStyle(true)
        bar_title_iv_more.setOnClickListener (MeditationMainExperienceListener(this))
        showListHintIfFirst()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered here and unregistered in onDestroy, so message events reach only a live
        // activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceivedEvent(event: MsgReceivedEvent) {
        // Any received message turns the red point on until the next count refresh.
        bar_title_iv_message.setRedPointVisible(true)
    }

    /**
     * Needs at least four species, since indices 0, 2 and 3 are read; index 1 is not used.
     */
    override fun showMeditationMain(meditationSpecias: List<MeditationMainInfo>) {
        // Tab order is species 3, then 2, then 0, matching fragments[0..2] used by the navigation
        // items.
        fragments.add(MeditationAllListFragment.FACTORY.newInstance("3",meditationSpecias[3].msId,meditationSpecias[3].msTitle,meditationSpecias[3].msBackgroudUrl))
        fragments.add(MeditationAllListFragment.FACTORY.newInstance("2",meditationSpecias[2].msId,meditationSpecias[2].msTitle,meditationSpecias[2].msBackgroudUrl))
        fragments.add(MeditationAllListFragment.FACTORY.newInstance("1",meditationSpecias[0].msId,meditationSpecias[0].msTitle,meditationSpecias[0].msBackgroudUrl))

        meditation_main_bar.itemBackground = null
        meditation_main_bar.itemIconTintList = null
        meditation_main_bar.setOnNavigationItemSelectedListener(this)

        // The first tab is shown without any navigation item being selected.
        switchFragment(fragments[0])
    }

    /**
     * Adds the target on first use and only hides or shows it afterwards, so fragments are never
     * recreated on switch.
     */
    private fun switchFragment(target: Fragment) {
        fragmentTransaction = supportFragmentManager.beginTransaction()
        if (!target.isAdded) {
            if (currentFragment == null) {
                fragmentTransaction.add(R.id.meditation_main_frame, target).commit()
            } else {
                fragmentTransaction.hide(currentFragment!!).add(R.id.meditation_main_frame, target).commit()
            }
        } else {
            fragmentTransaction.hide(currentFragment!!).show(target).commit()
        }

        // Tracks the visible fragment so the next switch knows what to hide.
        if (currentFragment == null || currentFragment != target) {
            currentFragment = target
        }
    }

    override fun onNavigationItemSelected(item: MenuItem):Boolean {
        when (item.itemId) {
            R.id.navigation_noise -> {
                setTitleBarStyle(true)
                switchFragment(fragments[0])
            }
            R.id.navigation_sleep -> {
                setTitleBarStyle(false)
                switchFragment(fragments[1])
            }
            R.id.navigation_mood -> {
                setTitleBarStyle(true)
                switchFragment(fragments[2])
            }
        }
        // Returning true marks the item as selected even for ids not handled above.
        return true
    }

    //设置标题栏样式
    private fun setTitleBarStyle(gray: Boolean) {
        if (gray) {
            bar_title_iv_message.setIconGray()
            bar_title_iv_more.setImageResource(R.mipmap.med_experience_gray_icon)
            bar_title_iv_left.setImageResource(R.mipmap.ic_arrow_left_gray)
        } else {
            bar_title_iv_message.setIconWhite()
            bar_title_iv_more.setImageResource(R.mipmap.med_experience_white_icon)
            bar_title_iv_left.setImageResource(R.mipmap.ic_arrow_left)
        }
    }

    override fun onResume() {
        super.onResume()

        // Refreshes the unread count each time the screen comes back.
        mPresenter.onStatusChanged()

        initMusicUnlockFlag()
    }

    override fun onPause() {
        super.onPause()

        // Pairs with the delayed play in onResume, so music stops whenever the screen leaves the
        // foreground.
        MeditationUtils.stopMusic()
    }

    //设置音效解锁标识
    private fun initMusicUnlockFlag(){
        // The flag is written only on the first visit, so a user's "off" setting is kept.
        if(!SpUtils.getInstance().contains("is_set_setting_music_unlock")){
            SpUtils.getInstance().putBoolean("is_set_setting_music_unlock",true)
        }
        if(SpUtils.getInstance().getBoolean("is_set_setting_music_unlock",true)){
            // Plays 500 ms after resume.
            Handler().postDelayed(PlayMusicRunnable,500)
        }
    }

    //展示第一次进入使用浮层页面
    private fun showListHintIfFirst(){
        // Defaults to true, so the hint shows when the key was never written.
        if(SpUtils.getInstance().getBoolean("sp_is_first_to_meditation_list",true)){
            ListHintFragment.newInstance(3).show(fragmentManager, "listHintFragment")
        }
    }
}
