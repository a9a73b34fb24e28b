/*
 * On click, makes the title bar background transparent, stores a start marker and the current info
 * list in SpUtils, and then closes the activity.
 */
package com.yj.healing.mindfulness.ui.activity

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSON
import com.kotlin.base.utils.SpUtils
import com.yj.healing.R

internal class MusicStartClickListener(private val activity: MindfulnessActivity) : View.OnClickListener {


    override fun onClick(v: View) {
        activity.findViewById<ConstraintLayout>(R.id.bar_title_cl).background.alpha = 0
        // Both values are stored before the screen closes.
        SpUtils.getInstance().put("music_type_start", 2)
        // infoList is serialized to a JSON string with fastjson before it is stored.
        SpUtils.getInstance().put("mindfulness_record_music_bean", JSON.toJSONString(activity.infoList))
        activity.finish()
    }
}
