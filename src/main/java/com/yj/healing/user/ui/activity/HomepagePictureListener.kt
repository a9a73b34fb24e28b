/*
 * Opens tapped pictures in a full-screen preview. The first click creates an ImagePreviewHelper
 * sized to the status bar and stores it in the activity's imageWatcher; later clicks reuse it, and
 * the activity's back handling can then close it.
 */
package com.yj.healing.user.ui.activity

import android.net.Uri
import android.util.SparseArray
import android.widget.ImageView
import com.kotlin.base.utils.StatusBarUtils
import com.kotlin.base.widgets.imagewatcher.ImagePreviewHelper
import com.kotlin.base.widgets.imagewatcher.PreviewImageLoader
import com.yj.healing.widgets.MessagePicturesLayout

internal class HomepagePictureListener(private val activity: HomepageActivity) :
    MessagePicturesLayout.PicturesCallback {
    override fun onPictureClick(imageView: ImageView?, views: SparseArray<ImageView>?, list: MutableList<Uri>?) {
        if (activity.imageWatcher == null) {
            activity.imageWatcher = ImagePreviewHelper.create(activity, PreviewImageLoader())
                .setStatusBarHeight(StatusBarUtils.getStatusBarHeight(activity))
        }
        activity.imageWatcher?.show(imageView, views, list)
    }
}
