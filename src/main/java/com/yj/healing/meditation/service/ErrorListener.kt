/*
 * Resets the service's player to idle on any error; returning false makes MediaPlayer then call
 * its completion listener.
 */
package com.yj.healing.meditation.service

import android.media.MediaPlayer

internal class ErrorListener(private val service: MusicService) : MediaPlayer.OnErrorListener {

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        service.mediaPlayer.reset()
        return false
    }
}
