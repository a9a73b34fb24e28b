package com.yj.healing.helper

import android.media.MediaPlayer
import com.kotlin.base.utils.LogUtils

/**
 * Background music of the planet screens: one looping player at a time.
 */
object MeditationUtils {

    private var mediaPlayer: MediaPlayer? = null

    fun playMusic(url: String) {
        stopMusic()
        val player = MediaPlayer()
        mediaPlayer = player
        try {
            player.setDataSource(url)
            player.isLooping = true
            player.setOnPreparedListener { it.start() }
            player.prepareAsync()
        } catch (e: Exception) {
            LogUtils.log("MeditationUtils", "play failed $e")
            stopMusic()
        }
    }

    fun stopMusic() {
        // release() is valid in every state, also while still preparing.
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
