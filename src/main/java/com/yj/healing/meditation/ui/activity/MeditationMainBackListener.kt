/*
 * Closes the meditation main screen on click.
 */
package com.yj.healing.meditation.ui.activity

import android.view.View

internal class MeditationMainBackListener(val activity: MeditationMainActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
