/*
 * Single-method callback that signals completion and can be written as a Kotlin lambda.
 */
package com.yj.healing.listener

fun interface EmptyCallback {
    fun onDone()
}
