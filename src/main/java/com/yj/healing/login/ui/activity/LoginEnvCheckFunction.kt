/*
 * Exposes the login activity's isInputValid check as a callable that returns its result unchanged.
 */
package com.yj.healing.login.ui.activity

class LoginEnvCheckFunction(private val activity: LoginActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        return activity.isInputValid()
    }
}
