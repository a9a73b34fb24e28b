/*
 * Receives STS credentials for MoodPublishPresenter and starts the image upload with them. The
 * upload result returns through ImageUploadCallback, which reads this observer's location fields.
 */
package com.yj.healing.mood.presenter

import com.kotlin.base.mvp.view.BaseView
import com.kotlin.base.rx.BaseObserver
import com.yj.healing.R
import com.yj.healing.mood.mvp.model.bean.StsInfo
import com.yj.healing.oss.ImageUploader

class StsInfoObserver(
    val presenter: MoodPublishPresenter,
    val longitude: String,
    val latitude: String,
    val address: String?,
    val imageList: List<String>,
    baseView : BaseView
) : BaseObserver<StsInfo>(baseView) {
    override fun onNext(t: StsInfo) {
        // Any StatusCode other than "200" shows the request-failed hint and uploads nothing.
        if (t.StatusCode == "200") {
            // Only the first call creates the uploader and attaches the callback; later calls
            // reuse both.
            if (presenter.uploader == null) {
                presenter.uploader = ImageUploader()
                presenter.uploader?.setCallback(ImageUploadCallback(this))
            }
            // Credentials are set before uploadFiles on every call.
            presenter.uploader?.initClient(t.AccessKeyId, t.AccessKeySecret, t.SecurityToken)
            presenter.uploader?.uploadFiles(imageList)

        } else {
            presenter.view.showMessage(R.string.request_failed_hint)
        }

    }

    override fun onComplete() {
    }
}
