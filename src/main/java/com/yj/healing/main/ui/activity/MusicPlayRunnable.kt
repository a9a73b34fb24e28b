/*
 * Singleton Runnable that starts the fixed home background track through
 * MeditationUtils.playMusic.
 */
package com.yj.healing.main.ui.activity

import com.yj.healing.helper.MeditationUtils

internal object MusicPlayRunnable : Runnable {
    override fun run() {
        MeditationUtils.playMusic("https://media.example/meditation/shouyebeijing.mp3")
    }
}
