package com.yj.healing.meditation.service

import android.media.AudioManager

//焦点改变监听
internal class AudioFocusListener(private val service: MusicService) : AudioManager.OnAudioFocusChangeListener {

    //焦点改变处理
    override fun onAudioFocusChange(focusChange: Int) {
        //判断改变后的焦点,做不同的处理
        when (focusChange) {
            //得到焦点
            AudioManager.AUDIOFOCUS_GAIN,
            //重新获取焦点
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK,
            //临时获取焦点
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> MusicService.pauseOrResume(service, false)
            //失去焦点
            AudioManager.AUDIOFOCUS_LOSS,
            //瞬时丢失焦点
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            //瞬间丢失焦点,会duck其它App
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> MusicService.pauseOrResume(service, true)
        }
    }
}
