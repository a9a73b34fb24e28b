/*
 * Stateless click action that does nothing when invoked.
 */
package com.yj.healing.main.ui.activity

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
