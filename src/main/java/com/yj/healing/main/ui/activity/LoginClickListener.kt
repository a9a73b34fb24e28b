/*
 * Handles the custom login button on the one-click auth page. It clears isBindRequired, opens
 * LoginActivity, then closes the auth page through mAuthHelper, which must be non-null or the !!
 * throws.
 */
package com.yj.healing.main.ui.activity

import android.content.Context
import com.mobile.auth.gatewayauth.CustomInterface
import com.yj.healing.login.ui.activity.LoginActivity
import org.jetbrains.anko.internals.AnkoInternals

internal class LoginClickListener(private val activity: MainActivity) : CustomInterface {
    override fun onClick(context: Context) {
        activity.isBindRequired = false
        AnkoInternals.internalStartActivity(activity, LoginActivity::class.java, emptyArray())
        activity.mAuthHelper!!.quitLoginPage()
    }
}
