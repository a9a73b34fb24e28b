/*
 * Acts as the expand button's click callback. It hands the button, the content view and the open
 * and close string resources to toggleContent.
 */
package com.yj.healing.help.ui.adapter

import android.widget.TextView
import com.kotlin.base.view.toggleContent
import com.yj.healing.R
import com.yj.healing.widgets.EllipsisTextView

/**
 * desc：设置 展开全文 伸缩效果
 */
internal class ExperienceToggleAction(val owner: ExperienceExpandListener) : () -> Unit {

    override fun invoke() {
        // Both views come from the owner's rootView, and the context comes from the owner's
        // adapter, so the owner must be bound to the current item's views.
        owner.rootView.findViewById<TextView>(R.id.mind_item_experience_tv_open).toggleContent(
            owner.adapter.context,
            owner.rootView.findViewById<EllipsisTextView>(R.id.mind_item_experience_tv_content),
            3,
            R.string.open_all_content,
            R.string.close_all_content
        )
    }

}
