/*
 * Opens tapped pictures in an ImageWatcherHelper viewer. The helper is created once per activity
 * and stored on it, so later taps reuse it and onBackPressed can pass back presses to it.
 */
package com.yj.healing.mood.ui.activity

import android.net.Uri
import android.util.SparseArray
import android.widget.ImageView
import com.kotlin.base.utils.StatusBarUtils
import com.kotlin.base.widgets.imagewatcher.ImageWatcherHelper
import com.kotlin.base.widgets.imagewatcher.ImageWatcherLoader
import com.yj.healing.widgets.MessagePicturesLayout

/**
 * 图片点击回调
 */
internal class PictureClickHandler(private val activity: MoodListActivity) : MessagePicturesLayout.PicturesCallback {
    override fun onPictureClick(view: ImageView?, array: SparseArray<ImageView>?, list: MutableList<Uri>?) {
        if (activity.imageWatcher == null) {
            // The status bar height is set once, when the viewer is created.
            activity.imageWatcher = ImageWatcherHelper.create(activity, ImageWatcherLoader())
                    .setStatusBarHeight(StatusBarUtils.getStatusBarHeight(activity))
        }
        activity.imageWatcher?.show(view, array, list);
    }
}
