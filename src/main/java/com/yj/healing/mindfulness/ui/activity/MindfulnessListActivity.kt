/*
 * Screen that lists meditations of one type, which arrives in the "info" intent extra as a
 * MeditationTypeInfo. initViews fills the header and attaches a MindfulnessAdapter.
 * requestLocationPermission asks MeditationListPresenterImpl for the seven-day list, and the
 * presenter hands the result back through showMeditationList, which replaces the adapter's
 * content.
 */
package com.yj.healing.mindfulness.ui.activity

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.kotlin.base.ui.activity.BaseMvpActivity
import com.kotlin.base.utils.ImageLoader
import com.yj.healing.R
import com.yj.healing.meditation.mvp.contract.MeditationListContract
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.meditation.mvp.model.bean.MeditationTypeInfo
import com.yj.healing.meditation.mvp.presenter.MeditationListPresenterImpl
import com.yj.healing.mindfulness.ui.adapter.MindfulnessAdapter

import kotlinx.android.synthetic.main.activity_mindfulness_list.*

/**
 * 冥想获取数据列表
 */
class MindfulnessListActivity : BaseMvpActivity<MeditationListPresenterImpl>(), MeditationListContract.MeditationListView {

    private lateinit var info: MeditationTypeInfo

    private lateinit var mAdapter: MindfulnessAdapter

    // The presenter gets this activity as the view that receives results and also as its lifecycle
    // provider.
    override fun createPresenter(): MeditationListPresenterImpl {
        return MeditationListPresenterImpl().apply {
            setView(this@MindfulnessListActivity)
            setLifecycleProvider(this@MindfulnessListActivity)
        }
    }

    override fun initViews() {
        super.initViews()
        val background = bar_title_cl.background
        // The header background starts fully transparent, because Drawable alpha runs from 0 to
        // 255.
        background.alpha = 0
        bar_title_iv_left.setImageResource(R.mipmap.ic_arrow_left)
        bar_title_iv_left.setOnClickListener(BackClickListener(this))
        // The cast throws if the extra is missing or has another type. info must be set here
        // before requestLocationPermission reads info.mtId, because an unset lateinit property
        // throws on access.
        info = intent.getSerializableExtra("info") as MeditationTypeInfo
        ImageLoader.instance.loadImage(this, info.mtPlayImageUrl, mind_iv_img_bg)
        // Joins the two fields with a colon, so a title "Sleep" and intro "Relax" show as
        // "Sleep:Relax".
        mind_tv_title.text =
            buildString { append(info.mtTitle).append(":").append(info.mtShortIntroduce) }
        mAdapter = MindfulnessAdapter(this)
        mind_rv_list.layoutManager = LinearLayoutManager(this)
        mind_rv_list.adapter = mAdapter
        // The item click listener receives this activity, so taps are handled with access to this
        // screen.
        mAdapter.setOnItemClickListener(MindfulnessListItemListener(this))
    }

    override fun requestLocationPermission() {
        super.requestLocationPermission()
        // Runs after the base class's permission handling and uses the mtId of the type taken from
        // the intent.
        presenter.loadSevenDayMeditations(info.mtId)
    }

    override fun showMeditationList(data: MutableList<MeditationListInfo>) {
        // Replaces what the adapter shows with the delivered list instead of appending to it.
        mAdapter.updateList(data)
    }

    override fun getLayoutId() = R.layout.activity_mindfulness_list

    override fun getStatusBarView(): View? = bar_title_cl
}
