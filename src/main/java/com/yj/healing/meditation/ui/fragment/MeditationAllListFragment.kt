/*
 * Shows one category of audio in one of two layouts, chosen by listType. For "1" and "2", the
 * category's types fill a horizontal MeditationMainAdapter. For any other value a vertical
 * MeditationMainNoiseAdapter is used, and for "3" the first type is selected and its entries are
 * requested. loadData and every PushNoiseEvent ask the presenter for the category's types, which
 * arrive in showMeditationTypes. Entries arrive in showMeditationList and are reordered by a saved
 * id list. The EventBus registration lasts from onCreate to onDestroy.
 */
package com.yj.healing.meditation.ui.fragment

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.kotlin.base.ui.fragment.BaseMvpFragment
import com.kotlin.base.utils.AppUtils2
import com.kotlin.base.utils.ImageLoader
import com.kotlin.base.utils.SpUtils
import com.kotlin.base.view.setVisibleOrGone
import com.yj.healing.R
import com.yj.healing.help.mvp.model.event.PushNoiseEvent
import com.yj.healing.meditation.contract.MeditationListContract
import com.yj.healing.meditation.mvp.model.bean.MeditationListInfo
import com.yj.healing.meditation.mvp.model.bean.MeditationTypeInfo
import com.yj.healing.meditation.presenter.MeditationListPresenterImpl
import com.yj.healing.meditation.ui.adapter.MeditationMainAdapter
import com.yj.healing.meditation.ui.adapter.MeditationMainNoiseAdapter
import kotlinx.android.synthetic.main.act_meditation_all_list_fragment.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 所有音频列表页
 */
class MeditationAllListFragment : BaseMvpFragment<MeditationListPresenterImpl>(), MeditationListContract.MeditationListView {

    /**
     * These are the argument keys for list type, category id, title and background image, in that
     * order.
     */
    companion object FACTORY {
        const val ARG_PARAM1 = "param1"
        const val ARG_PARAM2 = "param2"
        const val ARG_PARAM3 = "param3"
        const val ARG_PARAM4 = "param4"

        @JvmStatic
        fun newInstance(param1: String, param2: String, param3: String, param4: String): MeditationAllListFragment {
            val fragment = MeditationAllListFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            args.putString(ARG_PARAM3, param3)
            args.putString(ARG_PARAM4, param4)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The values "1", "2" and "3" select the layout and how types are handled, and they are
     * compared as strings.
     */
    var listType: String? = null
    private var categoryId: String? = null
    private var title: String? = null
    private var imageUrl: String? = null
    /**
     * Public and mutable, it starts empty, and showMeditationTypes sets it for list type "3".
     */
    var selectedId: String = ""

    /**
     * initViews creates only one of these two adapters, depending on listType, so using the other
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: MeditationMainAdapter
    private lateinit var mNoiseAdapter: MeditationMainNoiseAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is registered here and unregistered in onDestroy, so the subscription
        // outlives the view between onDestroyView and onDestroy.
        EventBus.getDefault().register(this)
        if (arguments != null) {
            listType = arguments!!.getString(ARG_PARAM1)
            categoryId = arguments!!.getString(ARG_PARAM2)
            title = arguments!!.getString(ARG_PARAM3)
            imageUrl = arguments!!.getString(ARG_PARAM4)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushNoiseEvent(event: PushNoiseEvent) {
        // categoryId must have been set through newInstance, otherwise this line throws.
        presenter.loadMeditationTypes(categoryId!!)
    }

    override fun getLayoutId() = R.layout.act_meditation_all_list_fragment

    override fun initViews() {
        super.initViews()
        // Types "1" and "2" share the horizontal layout and differ only in title color.
        if (listType == "1" || listType == "2") {
            if (listType == "1") {
                this.meditation_all_name_tv.setTextColor(this.resources.getColor(R.color.fc_gray4))
            } else{
                this.meditation_all_name_tv.setTextColor(this.resources.getColor(R.color.bg_white))

            }
            val params = this.meditation_all_list_rv.layoutParams as ConstraintLayout.LayoutParams
            // The horizontal list has no side margins and 30dp above and below.
            params.setMargins(
                    AppUtils2.dp2px(context, 0F),
                    AppUtils2.dp2px(context, 30F),
                    AppUtils2.dp2px(context, 0F),
                    AppUtils2.dp2px(context, 30F))
            this.meditation_all_list_rv.layoutParams = params

            this.meditation_all_name_tv.text = title
            ImageLoader.instance.loadMusicBackground(context!!, imageUrl, this.meditation_all_ic_bg, 1)
            setVisibleOrGone(this.meditation_all_tip_tv, false)
            setVisibleOrGone(this.meditation_all_vv, true)
            val mLayoutManager = LinearLayoutManager(context!!)
            mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            mAdapter = MeditationMainAdapter(context!!)
            meditation_all_list_rv.layoutManager = mLayoutManager
            meditation_all_list_rv.adapter = mAdapter
            mAdapter.setOnItemClickListener(MeditationTypeClickListener(this))
        } else {
            val params = this.meditation_all_list_rv.layoutParams as ConstraintLayout.LayoutParams
            // The vertical list has 20dp at the sides, 30dp at the top and 50dp at the bottom.
            params.setMargins(
                    AppUtils2.dp2px(context, 20F),
                    AppUtils2.dp2px(context, 30F),
                    AppUtils2.dp2px(context, 20F),
                    AppUtils2.dp2px(context, 50F))
            this.meditation_all_list_rv.layoutParams = params
            ImageLoader.instance.loadMusicBackground(context!!, imageUrl, this.meditation_all_ic_bg, 1)
            // The tip text is shown only in the vertical layout.
            setVisibleOrGone(this.meditation_all_tip_tv, true)
            setVisibleOrGone(this.meditation_all_vv, false)
            this.meditation_all_name_tv.setTextColor(this.resources.getColor(R.color.fc_gray4))
            this.meditation_all_tip_tv.setTextColor(this.resources.getColor(R.color.fc_gray4))
            mNoiseAdapter = MeditationMainNoiseAdapter(context!!)
            meditation_all_list_rv.layoutManager = LinearLayoutManager(context!!)
            meditation_all_list_rv.adapter = mNoiseAdapter
            mNoiseAdapter.setOnItemClickListener(MeditationAllListItemClickListener(this))
        }

    }

    override fun loadData() {
        super.loadData()
        // This makes the same request as onPushNoiseEvent, and the result comes back through
        // showMeditationTypes.
        presenter.loadMeditationTypes(categoryId!!)
    }

    override fun createPresenter(): MeditationListPresenterImpl {
        val mPresenter = MeditationListPresenterImpl()
        mPresenter.setView(this)
        mPresenter.attachLifecycle(this)
        return mPresenter
    }


    override fun showMeditationList(infos: List<MeditationListInfo>) {
        // Items are moved in a copy, so the list passed in is left as it is.
        val resultList = ArrayList<MeditationListInfo>()
        resultList.addAll(infos)
        // The saved ids are comma separated, and each match is moved to the front, so the last
        // listed id ends up first. Example: for list A,B,C and cache "C,A", C moves first to give
        // C,A,B, then A moves to give A,C,B. Ids that are not in the list change nothing.
        if (SpUtils.instance.hasKey("save_noise_cache")) {
            val str = SpUtils.instance.getString("save_noise_cache")    //缓存数据
            val noiseIds = str.split(",")
            for (id in noiseIds) { //遍历缓存数据
                for (item in infos) { //遍历列表数据
                    if (item.getmId() == id) { //存在此音频的情况下，将此音频放到第一位
                        resultList.remove(item)
                        resultList.add(0, item)
                    }
                }
            }
            // Both branches pass the result to the noise adapter, which exists only for listType
            // values other than "1" and "2".
            mNoiseAdapter.updateList(resultList)
        } else {
            mNoiseAdapter.updateList(resultList)
        }
    }

    override fun showMeditationTypes(infos: List<MeditationTypeInfo>) {
        // Only the first type is used: it sets the title, tip and selectedId, and then its entries
        // are requested. At least one type is expected.
        if (listType == "3") {
            this.meditation_all_name_tv.text = infos[0].mtTitle
            this.meditation_all_tip_tv.text = infos[0].mtShortIntroduce
            selectedId = infos[0].mtId
            presenter.loadMeditationSevens(infos[0].mtId)
        } else {
            // Types "1" and "2" show every type in the horizontal adapter.
            mAdapter.updateList(infos)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
