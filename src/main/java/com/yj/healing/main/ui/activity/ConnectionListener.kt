/*
 * Forwards chat-connection loss to the main activity's UI thread through DisconnectRunnable, and
 * ignores successful connections.
 */
package com.yj.healing.main.ui.activity

import com.hyphenate.EMConnectionListener

class ConnectionListener(internal val activity: MainActivity) : EMConnectionListener {

    override fun onDisconnected(code: Int) {
        activity.runOnUiThread(DisconnectRunnable(this, code))
    }

    override fun onConnected() {
    }
}
