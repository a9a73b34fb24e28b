/*
 * A click listener for the end screen that starts ExperienceActivity with no extras.
 */
package com.yj.healing.meditation.ui.activity

import android.view.View
import com.yj.healing.helper.Utils
import org.jetbrains.anko.startActivity

/**
 * Opens ExperienceActivity only when Utils.isClickAllowed returns true.
 */
class ExperienceClickListener(private val activity: MeditationEndActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(Utils.isClickAllowed()){
            // Unlike the add-experience button, no status check or analytics event comes before
            // this launch.
            activity.startActivity<ExperienceActivity>()
        }
    }
}
