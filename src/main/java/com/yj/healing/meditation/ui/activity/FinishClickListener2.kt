/*
 * Click listener that simply finishes the given activity.
 */
package com.yj.healing.meditation.ui.activity

import android.view.View

class FinishClickListener2(private val activity: MeditationLoveMusicActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        activity.finish()
    }

}
