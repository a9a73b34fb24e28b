package com.yj.healing.mindfulness.ui.activity

import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.aimiguo.chatlibrary.event.MsgReceivedEvent
import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.utils.NetworkUtils
import com.kotlin.base.utils.SpUtils
import com.kotlin.base.view.bindClickAction
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.helper.MeditationUtils
import com.yj.healing.meditation.mvp.contract.MeditationTypeContract
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.meditation.mvp.model.bean.MeditationTypeInfo
import com.yj.healing.meditation.mvp.presenter.MindfulnessPresenterImpl
import com.yj.healing.mindfulness.ui.adapter.MindfulnessAllListAdapter
import com.yj.healing.mood.ui.fragment.ListHintFragment

import kotlinx.android.synthetic.main.activity_mindfulness_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 获取所有的正念类型列表
 */
class MindfulnessMainActivity : BaseMvpActivity<MindfulnessPresenterImpl>(), MeditationTypeContract.MeditationTypeView {

    /**
     * 类型列表
     */
    private lateinit var mAdapter: MindfulnessAllListAdapter
    /**
     * 冥想数据
     */
    lateinit var infoMeditation: MeditationListInfo
    /**
     * 一天的时间分段
     */
    var timeOfDay = 0

    private fun unlockAndPlayMusic() {
        // Seeds the flag with true only when it is absent, so a value stored earlier, true or
        // false, is kept.
        if (!SpUtils.getInstance().contains("is_set_setting_music_unlock")) {
            SpUtils.getInstance().putBoolean("is_set_setting_music_unlock", true)
        }
        // Playback starts 500 ms after resume, and onPause stops it, so music plays only while
        // this screen is in front.
        if (SpUtils.getInstance().getBoolean("is_set_setting_music_unlock", true)) {
            Handler().postDelayed(MusicPlayRunnable, 500)
        }
    }

    private fun showFirstTimeHint() {
        // The flag defaults to true, so a first visit with nothing stored shows the hint.
        if (SpUtils.getInstance().getBoolean("sp_is_first_to_mind_list", true)) {
            ListHintFragment.newInstance(2).show(fragmentManager, "listHintFragment")
        }
    }

    override fun createPresenter(): MindfulnessPresenterImpl {
        return MindfulnessPresenterImpl()
                .apply {
                    setView(this@MindfulnessMainActivity)
                    setLifecycleProvider(this@MindfulnessMainActivity)
                }
    }

    override fun initViews() {
        super.initViews()
        val background = bar_title_cl.background
        background.alpha = 0
        bar_title_iv_message.setVisibleOrGone(true)
        bar_title_iv_message.setIconWhite()
        bar_title_iv_left.setImageResource(R.mipmap.ic_arrow_left)
        bar_title_iv_left.bindClickAction(BackPressedAction(this))
        mAdapter = MindfulnessAllListAdapter(this)
        // Types are laid out two per row.
        mind_type_all_rv.layoutManager = GridLayoutManager(this, 2)
        mind_type_all_rv.adapter = mAdapter
        mAdapter.setOnItemClickListener(MindfulnessMainTypeListener(this))
        lay_mind_content.bindClickAction(MindfulnessMainHolder(this))
        showFirstTimeHint()
    }

    /**
     * Both requests are issued after the base class step. Their results arrive in
     * showMeditationTypes and showMeditationDetail.
     */
    override fun requestLocationPermission() {
        super.requestLocationPermission()
        NetworkUtils.instance.init()
        //加载数据
        presenter.loadMeditationTypes("361780828763721728")
        //加载分享的数据
        presenter.loadShareInfo()
    }

    override fun showMeditationTypes(infos: List<MeditationTypeInfo>) {
        mAdapter.updateMoodList(infos)
    }

    override fun getLayoutId() = R.layout.activity_mindfulness_main

    override fun getStatusBarView(): View? = bar_title_cl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceivedEvent(event: MsgReceivedEvent) {
        bar_title_iv_message.setRedPointVisible(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        MeditationUtils.stopMusic()
    }

    override fun onResume() {
        super.onResume()
        presenter.onStatusChanged()
        unlockAndPlayMusic()
    }

    /**
     * A count of zero or less hides the red dot and reports status "2" to the presenter.
     */
    override fun showUnreadCount(count: Int) {
        bar_title_iv_message.setRedPointVisible(count > 0)
        if (count <= 0) {
            presenter.onStatusMessage("2")
        }
    }

    override fun showPushCount(isShow: Int) {
        bar_title_iv_message.setRedPointVisible(isShow > 0)
    }

    /**
     * 显示推荐的冥想
     */
    override fun showMeditationDetail(info: MeditationListInfo) {
        // Stored so a later card click can check the pay type and pass this meditation on.
        this.infoMeditation = info
        // The VIP badge shows only for pay type 1, which is the same value that sends clicks down
        // the VIP path.
        mind_ol_item_vip_iv.setVisibleOrGone(info.getmPayType() == 1)
        ImageLoader.instance.loadWithDefaultPlaceholder(this, info.getmIconUrl(), mind_ol_img)
        mind_ol_txt_name.text = info.getmTitle()
        mind_ol_txt_context.text = info.getmIntroduce()
        // Kept for the click analytics. mrTime 1 to 4 picks a greeting, and any other value falls
        // back to you_are_welcome.
        timeOfDay = info.mrTime
        mind_main_tip.text = when (info.mrTime) {
            1 -> getString(R.string.good_morning)
            3 -> getString(R.string.good_afternoon_one)
            2 -> getString(R.string.good_afternoon)
            4 -> getString(R.string.good_evening)
            else -> getString(R.string.you_are_welcome)
        }
    }
}
