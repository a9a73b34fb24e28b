/*
 * Adapts LoginActivity.isInputValid into a no-argument Boolean function, returning its answer as
 * is.
 */
package com.yj.healing.login.ui.activity

class LoginEnvCheckFunctionAlt(private val activity: LoginActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        return activity.isInputValid()
    }
}
