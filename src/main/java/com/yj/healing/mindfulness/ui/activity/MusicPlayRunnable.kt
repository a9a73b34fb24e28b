/*
 * Runnable singleton that starts playing a fixed audio URL through MeditationUtils.playMusic.
 */
package com.yj.healing.mindfulness.ui.activity

import com.yj.healing.helper.MeditationUtils

internal object MusicPlayRunnable : Runnable {
    override fun run() {
        MeditationUtils.playMusic("https://audio.example/meditation/jingxinbeijing.mp3")
    }
}
