/*
 * Each click on the expand label toggles the mood details text between its two display states. It
 * looks up both views fresh from the activity held by the parent listener.
 */
package com.yj.healing.mood.ui.activity

import android.widget.TextView
import com.kotlin.base.view.toggleContent
import com.yj.healing.R
import com.yj.healing.widgets.EllipsisTextView

internal class ExpandContentAction(private val parent: EllipsisExpandListener) : () -> Unit {
    override fun invoke() {
        val openAllContent = parent.activity.findViewById<TextView>(R.id.mood_details_tv_open_all_content)
        val show = parent.activity.findViewById<EllipsisTextView>(R.id.mood_details_tv_content)
        toggleContent(openAllContent, parent.activity, show, 3, R.string.open_all_content, R.string.close_all_content, false)
    }
}
