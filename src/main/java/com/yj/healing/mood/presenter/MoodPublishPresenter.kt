/*
 * Publishes a mood. publishMood stores the text, then either sends the add request at once when
 * there are no images, or first fetches STS credentials. Their observer uploads the images and,
 * via ImageUploadCallback, calls addMoodRequest with the uploaded list. The text travels in the
 * content field rather than through the callbacks.
 */
package com.yj.healing.mood.presenter

import com.kotlin.base.common.BaseApplication
import com.kotlin.base.mvp.BasePresenter
import com.kotlin.base.utils.DeviceUtil
import com.kotlin.base.view.subscribeWithLifecycle
import com.yj.healing.R
import com.yj.healing.helper.MoodHelper
import com.yj.healing.helper.UserPrefsHelper
import com.yj.healing.mood.contract.MoodPublishContract
import com.yj.healing.mood.mvp.model.MoodModel
import com.yj.healing.mood.mvp.model.bean.AddMoodReq
import com.yj.healing.oss.ImageUploader

class MoodPublishPresenter : BasePresenter<MoodPublishContract.MoodPublishView>(), MoodPublishContract.MoodPublishPresenter {
    private val moodModel = MoodModel()

    /**
     * Created and given its callback by StsInfoObserver on first use; onDestroy detaches that
     * callback.
     */
    internal var uploader: ImageUploader? = null
    private var content = ""

    override fun onDestroy() {
        uploader?.setCallback(null)
    }

    /**
     * Uses the mood types MoodHelper already holds, with no request, and shows a hint when none
     * are available.
     */
    override fun cancelPublish() {
        MoodHelper.getMoodTypeList()?.run { view.showMoodTypes(this) }?: let {
            view.showMessage(R.string.mood_type_not_get_hint)
        }
    }

    override fun publishMood(
        content: String,
        mLongitude: String,
        mLatitude: String,
        address: String?,
        imgs: List<String>
    ) {
        // Stored before either branch because addMoodRequest reads it, possibly after an
        // asynchronous upload; a later publishMood overwrites it.
        this.content = content
        view.hideLoading()
        if(imgs.isEmpty()) {
            addMoodRequest(mLongitude, mLatitude, address, imgs)
        }else {
            moodModel.getStsInfo()
                .subscribeWithLifecycle(StsInfoObserver(this, mLongitude, mLatitude, address, imgs, view), lifecycleProvider)
        }
    }

    /**
     * Called directly for image-free posts and from ImageUploadCallback after uploads.
     * UserPrefsHelper.userId must be set, since !! throws otherwise. A null or empty list sends an
     * empty string, and ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg".
     */
    internal fun addMoodRequest(longitude: String,
                                latitude: String,
                                address: String?,
                                list: List<String>?) {
        moodModel.addMood(
            AddMoodReq(
                UserPrefsHelper.userId!!,
                content,
                longitude,
                latitude,
                address,
                if(list.isNullOrEmpty()) "" else list.joinToString(separator = ","),
                DeviceUtil.getAppVersion(BaseApplication.context),
                DeviceUtil.getIpAddress(BaseApplication.context)
            )
        ).subscribeWithLifecycle(
            AddMoodObserver(this, view),
            lifecycleProvider)
    }
}
