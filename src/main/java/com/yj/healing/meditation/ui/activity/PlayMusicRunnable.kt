/*
 * A single shared Runnable that asks MeditationUtils to play one fixed remote audio file each time
 * it runs.
 */
package com.yj.healing.meditation.ui.activity

import com.yj.healing.helper.MeditationUtils

internal object PlayMusicRunnable : Runnable{
    override fun run() {
        MeditationUtils.playMusic("https://audio.example/meditation/jingxinbeijing.mp3")
    }
}
