/*
 * Opens the full-screen image viewer when a picture in the mood details is tapped. It passes along
 * the tapped view, the views of all pictures and their URIs.
 */
package com.yj.healing.mood.ui.activity

import android.net.Uri
import android.util.SparseArray
import android.widget.ImageView
import com.kotlin.base.utils.StatusBarUtils
import com.kotlin.base.widgets.imagewatcher.ImageWatcherHelper
import com.kotlin.base.widgets.imagewatcher.SimpleImageLoader
import com.yj.healing.widgets.MessagePicturesLayout

internal class MoodPicturesClickListener(private val activity: MoodDetailsActivity) : MessagePicturesLayout.PicturesCallback {
    override fun onPictureClick(image: ImageView, urls: SparseArray<ImageView>, list: List<Uri>) {
        // The viewer is created once, with the status bar height, and stored on the activity.
        // Later taps reuse the same viewer instead of building a new one.
        if (activity.imageWatcher == null) {
            activity.imageWatcher = ImageWatcherHelper.with(activity, SimpleImageLoader())
                .setTranslucentStatus(StatusBarUtils.getStatusBarHeight(activity))
        }
        activity.imageWatcher?.show(image, urls, list)
    }
}
