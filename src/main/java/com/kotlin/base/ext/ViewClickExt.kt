/*
 * Two widngClick overloads pass through to bindClick or bindClickAction, taking either a listener
 * object or a lambda.
 */
package com.kotlin.base.ext

import android.view.View
import com.kotlin.base.view.bindClick
import com.kotlin.base.view.bindClickAction

/**
 * 设置点击监听（监听器或闭包）
 */
fun View.widngClick(listener: View.OnClickListener) = bindClick(listener)

fun View.widngClick(method: () -> Unit) = bindClickAction(method)
