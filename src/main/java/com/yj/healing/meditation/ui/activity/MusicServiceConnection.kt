/*
 * Implements both service connection callbacks with empty bodies, so nothing is kept from a
 * binding.
 */
package com.yj.healing.meditation.ui.activity

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class MusicServiceConnection : ServiceConnection {
    override fun onServiceDisconnected(name: ComponentName?) {

    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {

    }
}
