/*
 * Sends clicks to the meditation activity's back handling.
 */
package com.yj.healing.meditation.ui.activity

import android.view.View

//返回
internal class MeditationBackListener(val activity: MeditationActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
