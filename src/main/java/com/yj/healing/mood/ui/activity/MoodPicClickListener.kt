/*
 * Handles taps inside the add-mood picture grid. The close icon removes that picture, and the "-1"
 * slot opens the photo picker. Any other picture opens a full-screen viewer over all current
 * pictures.
 */
package com.yj.healing.mood.ui.activity

import android.view.View
import android.widget.ImageView
import com.kotlin.base.ui.adapter.BaseRecyclerViewAdapter
import com.kotlin.base.utils.StatusBarUtils
import com.kotlin.base.widgets.imagewatcher.ImageWatcherHelper
import com.kotlin.base.widgets.imagewatcher.SimpleImageLoader
import com.zml.yujia.R

class MoodPicClickListener(private val activity: AddMoodActivity) : BaseRecyclerViewAdapter.OnItemChildClickListener<String> {
    override fun onItemChildClick(view: View, item: String, position: Int) {
        when (view.id) {
            R.id.item_add_mood_iv_close -> activity.mAddMoodPicAdapter.removePicAt(position)
            // The "-1" entry opens the photo picker instead of a preview. The count allowed is 9
            // minus the pictures held, e.g. 9 - 3 = 6.
            R.id.item_add_mood_iv_pic -> if (item == "-1") {
                activity.showTakePhotoAlert(9 - activity.mAddMoodPicAdapter.getPicUrls().size)
            } else {
                // The viewer is built on first use and kept on the activity, so later taps reuse
                // it. The status bar height is passed in so the viewer allows for a translucent
                // status bar.
                if (activity.imageWatcher == null) {
                    activity.imageWatcher = ImageWatcherHelper.with(activity, SimpleImageLoader())
                        .setTranslucentStatus(StatusBarUtils.getStatusBarHeight(activity))
                }
                // Views and URIs come from the adapter, so the viewer receives every picture with
                // its view, not only the tapped one.
                activity.imageWatcher?.show(view as ImageView, activity.mAddMoodPicAdapter.getPicViews(), activity.mAddMoodPicAdapter.getPicUris())
            }
        }
    }
}
