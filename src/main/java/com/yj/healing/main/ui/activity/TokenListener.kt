/*
 * Receives token results from the auth SDK and reposts both success and failure to the activity's
 * UI thread as separate runnables.
 */
package com.yj.healing.main.ui.activity

import com.mobile.auth.gatewayauth.TokenResultListener

class TokenListener(internal val activity: MainActivity) : TokenResultListener {

    override fun onTokenFailed(ret: String) {
        activity.runOnUiThread(TokenFailedRunnable(this, ret))
    }

    override fun onTokenSuccess(ret: String) {
        activity.runOnUiThread(TokenSuccessRunnable(this, ret))
    }
}
