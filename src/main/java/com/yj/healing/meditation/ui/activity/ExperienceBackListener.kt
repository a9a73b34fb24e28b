/*
 * Ends the experience screen directly with finish() when the bound view is clicked.
 */
package com.yj.healing.meditation.ui.activity

import android.view.View

internal class ExperienceBackListener(val activity: ExperienceActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
