/*
 * Once asynchronous preparation finishes, starts playback, stores the track length in the
 * service's duration, sets STATE_PLAYING and broadcasts it so receivers get the new duration.
 */
package com.yj.healing.meditation.service

import android.media.MediaPlayer

//准备完成监听
internal class PreparedListener(private val service: MusicService) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer?) {
        if (mp == null) {
            throw NullPointerException()
        } else {
            mp.start()
            //把音乐总时长赋值
            service.duration = mp.duration
            //改变状态
            service.playerState = MusicService.STATE_PLAYING
            MusicService.broadcastStatusFor(service, MusicService.STATE_PLAYING)
        }
    }
}
