/*
 * Click listener that asks the given fragment to delete the experience whose id it was built with.
 */
package com.yj.healing.meditation.ui.fragment

import android.view.View

internal class ComplaintClickListener(
    private val fragment: BaseExperienceFragment<*>,
    private val experienceId: String,
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.deleteExperience(experienceId)
    }
}
