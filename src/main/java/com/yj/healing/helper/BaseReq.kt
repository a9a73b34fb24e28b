/*
 * Holds a single string request parameter in a data class.
 */
package com.yj.healing.helper

data class BaseReq(val param: String)
