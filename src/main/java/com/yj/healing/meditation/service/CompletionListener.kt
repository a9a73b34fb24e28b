/*
 * When a track ends, restarts it through the service without requesting focus if the player is
 * looping; otherwise broadcasts STATE_COMPLETED.
 */
package com.yj.healing.meditation.service

import android.media.MediaPlayer

/**
 * 播放结束监听
 */
internal class CompletionListener(private val service: MusicService) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer) {
            //循环播放
        if (mp.isLooping) {
            MusicService.resumePlayback(service)
        }else{
            //通知状态
            MusicService.broadcastStatusFor(service, MusicService.STATE_COMPLETED)
        }

    }


}
