/*
 * Screen for composing a mood from a type picked in a horizontal list, text of up to 140
 * characters and photos in a three-column grid. Drafts are kept in SpUtils under
 * "sp_save_mood_info" as fastjson-serialized SaveMoodeInfo. loadData restores the draft and
 * onSaveClicked writes it, while onDiscardClicked and a successful publish reset it to an empty
 * string. Network location updates start only when the required permissions are already held, and
 * the listener is unregistered in onDestroy. The presenter reports the publish result through
 * onMoodAdded, which broadcasts the AddMoodEvent.
 */
package com.yj.healing.mood.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.kotlin.base.utils.FileUtils
import com.kotlin.base.utils.SpUtils
import com.kotlin.base.utils.ToastUtils
import com.kotlin.base.view.bindClick
import com.kotlin.base.view.bindClickAction
import com.kotlin.base.view.bindLengthCounter
import com.kotlin.base.view.enableWhen
import com.kotlin.base.view.setVisibleOrGone
import com.kotlin.base.widgets.imagewatcher.ImageWatcher
import com.yj.healing.R
import com.yj.healing.mood.contract.MoodPublishContract
import com.yj.healing.mood.presenter.MoodPublishPresenter
import com.yj.healing.mood.mvp.model.bean.MoodTypeInfo
import com.yj.healing.mood.mvp.model.bean.SaveMoodeInfo
import com.yj.healing.mood.mvp.model.event.AddMoodEvent
import com.yj.healing.mood.ui.adapter.AddMoodPicAdapter
import com.yj.healing.mood.ui.adapter.MoodTypeAdapter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.act_add_mood.*

import org.devio.takephoto.model.TResult
import org.greenrobot.eventbus.EventBus

import pub.devrel.easypermissions.EasyPermissions

class AddMoodActivity : BaseAddMoodActivity<MoodPublishPresenter>(), MoodPublishContract.MoodPublishView {

    /**
     * Set in initView; loadData adds restored draft paths and takeSuccess adds newly taken images.
     */
    internal lateinit var mAddMoodPicAdapter: AddMoodPicAdapter
    /**
     * Null unless assigned elsewhere; when set, onBackPressed lets it handle back first.
     */
    internal var imageWatcher: ImageWatcher? = null
    internal lateinit var mMoodTypeAdapter: MoodTypeAdapter

    lateinit var mLocationManager: LocationManager
    /**
     * Null until loadData finds stored coordinates under "sp_longitude".
     */
    internal var longitude: String? = null
    internal var latitude: String? = null
    /**
     * One instance is kept so that onDestroy unregisters the same listener passed to
     * requestLocationUpdates.
     */
    private val locationListener = AddMoodLocationListener(this)

    /**
     * Lint check is suppressed because initView calls this only after EasyPermissions confirms
     * getRequiredPermissions.
     */
    @SuppressLint("MissingPermission")
    private fun requestLocation() {
        // This is the only assignment, which is why onDestroy checks isInitialized before use.
        mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Asks for updates at most every 2000 ms and only after a move of at least 1 metre.
        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER
                , 2000, 1f, locationListener)
        // The flag is written in onActivityResult, so the settings prompt appears at most once.
        if (!SpUtils.getInstance().getBoolean("sp_is_save_location", false)) {
            //如果没有开启位置功能，引导用户开启，只提示一次
            promptLocationSettings()
        }
    }

    /**
     * Requires both a selected type and non-empty text; whitespace-only text still counts as
     * non-empty.
     */
    internal fun isContentValid(): Boolean {
        return mMoodTypeAdapter.getSelectedId() != null && act_add_mood_et_content.text.toString()
                .isNotEmpty()
    }

    private fun promptLocationSettings() {
        // Opens location settings only when the network provider is off; LOCATION_REQUEST_CODE
        // routes the return to onActivityResult.
        if (!mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            //用户没有开启位置功能
            ToastUtils.getInstance(this).show(R.string.open_net_or_gps_service_hint)
            val requestCode = LOCATION_REQUEST_CODE
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivityForResult(intent, requestCode)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.act_add_mood
    }

    override fun initView() {
        statusBarColor(true)
        // Without the permissions, no location updates are requested and mLocationManager stays
        // uninitialized.
        if (EasyPermissions.hasPermissions(this, *getRequiredPermissions())) {
            requestLocation()
        }
        //设置标题样式
        bar_title_cl.setBackgroundColor(resources.getColor(R.color.white))
        bar_title_iv_left.setImageResource(R.mipmap.ic_arrow_left_black)
        bar_title_tv_title.text = getString(R.string.mood_talk)
        bar_title_tv_title.setTextColor(resources.getColor(R.color.fc_black1))
        // Starts disabled; enableWhen and the restored draft in loadData change it later.
        bar_title_btn_publish.isEnabled = false
        bar_title_btn_publish.setVisibleOrGone(true)

        //设置点击事件
        bar_title_iv_left.bindClickAction(AddMoodBackAction(this))
        bar_title_btn_publish.bindClick(PublishMoodAction(this))
        //初始化情绪类型选择
        act_add_mood_rv_type.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mMoodTypeAdapter = MoodTypeAdapter(this).apply { setOnItemClickListener(MoodTypeClickListener(this@AddMoodActivity)) }
        act_add_mood_rv_type.adapter = mMoodTypeAdapter

        //初始化图片选择
        act_add_mood_rv_pic.layoutManager = GridLayoutManager(this, 3)
        act_add_mood_rv_pic.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.transparent).sizeResId(R.dimen.item_add_mood_pic_h).build())

        mAddMoodPicAdapter = AddMoodPicAdapter(this).apply { setOnItemClickListener(MoodPicClickListener(this@AddMoodActivity)) }
        act_add_mood_rv_pic.adapter = mAddMoodPicAdapter
        mAddMoodPicAdapter.addPics(arrayListOf())
        //初始化字数提示
        act_add_mood_tv_length.text = getString(R.string.content_length, "0/140")
        act_add_mood_tv_length.bindLengthCounter(this, act_add_mood_et_content, 140)
        //输入框输入监听
        bar_title_btn_publish.enableWhen(act_add_mood_et_content, CanPublishCheck(this))
    }

    override fun createPresenter(): MoodPublishPresenter {
        return MoodPublishPresenter().apply {
            setView(this@AddMoodActivity)
            attachLifecycle(this@AddMoodActivity)
        }
    }

    override fun loadData() {
        getPresenter().cancelPublish()
        //加载暂存的信息
        val moodInfo: String = SpUtils.getInstance().getString("sp_save_mood_info", "")
        // An empty string means no draft, since discarding and publishing both store "".
        if (moodInfo.isNotEmpty()) {
            val mood = JSON.parseObject(moodInfo, SaveMoodeInfo::class.java)
            act_add_mood_et_content.setText(mood.content)
            val selectTypeId = mood.typeId
            val imageUrls = mood.imgs
            // The button state is refreshed only when a type is restored, because isContentValid
            // cannot pass without a type.
            if (selectTypeId.isNotEmpty()) {
                mMoodTypeAdapter.selectById(selectTypeId)
                bar_title_btn_publish.isEnabled = isContentValid()
            }
            if (imageUrls.isNotEmpty()) {
                // Drops paths whose files are gone; for example, "a.jpg,b.jpg" with b.jpg deleted
                // restores only a.jpg.
                val pics = imageUrls.split(",").filterTo(ArrayList()) { FileUtils.isFileExists(it) }
                if (pics.isNotEmpty()) {
                    mAddMoodPicAdapter.addPics(pics)
                }
            }
        }
        //加载经纬度
        if (SpUtils.getInstance().contains("sp_longitude")) {
            longitude = SpUtils.getInstance().getString("sp_longitude", "114.06455")
            latitude = SpUtils.getInstance().getString("sp_latitude", "22.548456")
        }
    }

    override fun onDiscardClicked() {
        SpUtils.getInstance().put("sp_save_mood_info", "")
    }

    override fun onSaveClicked() {
        val content = act_add_mood_et_content.text.toString()
        val selectTypeId = mMoodTypeAdapter.getSelectedId() ?: ""
        val picUrls = mAddMoodPicAdapter.getPicUrls()
        // For example, ["/p/1.jpg", "/p/2.jpg"] becomes "/p/1.jpg,/p/2.jpg", which loadData splits
        // back on commas.
        val images = if (picUrls.isEmpty()) "" else picUrls.joinToString(",")
        // A draft with no type stores "", and loadData then skips selectById.
        SpUtils.getInstance().put("sp_save_mood_info", JSON.toJSONString(SaveMoodeInfo(selectTypeId, content, images)))
        finish()
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            LOCATION_REQUEST_CODE -> {
                // Any result code sets the flag, so the prompt is not repeated even if location
                // was left off.
                SpUtils.getInstance().put("sp_is_save_location", true)
            }
        }
    }

    override fun onBackPressed() {
        imageWatcher?.let {
            if (it.handleBackPressed()) {
                return
            }
        }
        // Only typed text triggers the save dialog; a draft with just pictures or a type exits
        // without asking.
        if (act_add_mood_et_content.text.toString().isNotEmpty()) {
            //内容不为空，提示是否保存
            showQuitDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Guard needed because requestLocation is skipped when permissions are missing.
        if (::mLocationManager.isInitialized) {
            mLocationManager.removeUpdates(locationListener)
        }
        super.onDestroy()
        getPresenter().onDestroy()
    }


    override fun takeSuccess(result: TResult?) {
        val images = result?.images
        // Collects the compressPath of each returned image and appends them all to the grid in one
        // call.
        if (images != null && images.size > 0) {
            val list = ArrayList<String>()
            images.forEach {
                list.add(it.compressPath)
            }
            mAddMoodPicAdapter.addPics(list)
        }
    }

    override fun onMoodAdded(added: Boolean, addMoodEvent: AddMoodEvent) {
        // On success, the draft is cleared before the event is posted and the screen closes.
        if (added) {
            SpUtils.getInstance().put("sp_save_mood_info", "")
            EventBus.getDefault().post(addMoodEvent)
            finish()
        } else {
            //发表失败
            showLoadingDialog()
        }
    }

    override fun showMoodTypes(moodTypes: List<MoodTypeInfo>) {
        mMoodTypeAdapter.setList(moodTypes)
    }

    companion object {
        /**
         * Matched in onActivityResult to mark that the location settings prompt has been shown.
         */
        const val LOCATION_REQUEST_CODE = 1101
    }
}
