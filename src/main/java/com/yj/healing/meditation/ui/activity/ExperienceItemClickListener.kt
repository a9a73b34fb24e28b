/*
 * Starts deleting one experience, handing the stored id and list position to the activity.
 */
package com.yj.healing.meditation.ui.activity

import android.view.View

//删除心得
internal class ExperienceItemClickListener (val activity: BaseExperienceActivity<*>,val mindfulnessId: String,
                                            val position: Int) : View.OnClickListener{
    /**
     * The clicked view itself is not used.
     */
    override fun onClick(v: View) {
        activity.deleteExperienceByType(mindfulnessId, position)
    }
}
