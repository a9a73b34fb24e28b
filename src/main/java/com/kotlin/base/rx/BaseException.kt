package com.kotlin.base.rx

/**
 * 服务端返回的业务错误：code 为状态码，msg 为服务端提示
 */
class BaseException(val code: String, val msg: String?) : Throwable(msg)
