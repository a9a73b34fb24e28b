/*
 * Defines a file-private bundle key string for fragment arguments.
 */
package com.yj.healing.chat.ui.fragment

private const val PARAM1_KEY = "param1"
