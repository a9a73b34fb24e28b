package com.kotlin.base.data.protocal

/**
 * 服务端统一返回结构：status 为状态码（成功为 AppConfig.successCode），message 为提示，data 为数据
 */
class BaseResp<out T>(val status: String, val message: String?, val data: T?)
