/*
 * Global constants. BaseFunc and BaseFuncBoolean compare each BaseResp status with successCode by
 * string equality, and baseUrl is the only setting here that can change at runtime.
 */
package com.kotlin.base.common

import com.kotlin.base.util.CryptoUtils

/**
 * 基础配置
 */
object AppConfig {
    /**
     * 服务端地址：指向本机的服务（系统属性 healing.baseUrl 或启动前修改），须以 "/" 结尾
     */
    var baseUrl = System.getProperty("healing.baseUrl") ?: "http://127.0.0.1:8090/"

    /**
     * 请求参数加密、响应数据解密的密钥
     */
    const val secretKey = CryptoUtils.DEFAULT_KEY

    /**
     * 服务端状态码：成功、包含敏感词、内容已失效、登录失效
     */
    const val successCode = "200"
    const val sensitiveWordCode = "30009"
    const val tokenErrorCode = "30001"
    const val loginErrorCode = "30002"
}
