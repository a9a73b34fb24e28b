/*
 * Builds an UmShareDialog from the activity's shareUrl and shareText plus four extras of its
 * launch intent, and shows it under the tag UmShareDialog.
 */
package com.yj.healing.meditation.ui.activity

import android.view.View
import com.yj.healing.widgets.UmShareDialog

class ShareClickListener(private val activity: MeditationEndActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each extra is null when the intent lacks it, and is passed to the dialog unchanged.
        val title = activity.intent.getStringExtra("recode_music_end_context")
        val musicName = activity.intent.getStringExtra("music_name")
        val musicIcon = activity.intent.getStringExtra("music_icon")
        val cacheIntroduce = activity.intent.getStringExtra("cacheIntroduce")
        UmShareDialog(
            activity.shareUrl,
            title,
            activity.shareText,
            musicName,
            musicIcon,
            cacheIntroduce
        )
            .show(activity.fragmentManager, "UmShareDialog")
    }

}
