/*
 * Hands ImageUploader's result back to the publish flow through the StsInfoObserver it was built
 * with.
 */
package com.yj.healing.mood.presenter

import com.yj.healing.R
import com.yj.healing.oss.ImageUploader

internal class ImageUploadCallback(private val observer: StsInfoObserver) :
        ImageUploader.ImageUploadCallback {
    /**
     * 批量上传结束的回调，失败时 list 为 null
     */
    override fun onUploadComplete(list: List<String>?) {
        list?.run {
            observer.presenter.addMoodRequest(observer.longitude, observer.latitude, observer.address, this)
        }?: let {
            observer.presenter.view.showMessage(R.string.request_failed_hint)
        }
    }
}
