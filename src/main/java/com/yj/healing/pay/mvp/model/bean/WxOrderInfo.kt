/*
 * Carries the WeChat order fields from pushWX, all as strings.
 */
package com.yj.healing.pay.mvp.model.bean

data class WxOrderInfo(
        val timestamp: String,
        val partnerid: String,
        val sign: String,
        val prepayid: String,
        val noncestr: String
)
