/*
 * Ends playback normally on click: it saves the record, sets the play state and reports the count.
 */
package com.yj.healing.meditation.ui.activity

import android.view.View

//正常结束播放
internal class MeditationClickListener(val activity: MeditationActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.saveRecordMusicBean()
        // The state is set before it is sent, so the pushed value is always "0".
        activity.playState = 0
        // musicMid!! throws if no music id is set.
        activity.mPresenter.pushMeditationCount(activity.musicMid!!,activity.playState.toString())
    }
}
