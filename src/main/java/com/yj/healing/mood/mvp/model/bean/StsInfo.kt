/*
 * Holds five required strings: a status code, an expiration, an access key pair and a security
 * token.
 */
package com.yj.healing.mood.mvp.model.bean

class StsInfo(
        val StatusCode: String,
        val Expiration: String,
        val AccessKeyId: String,
        val AccessKeySecret: String,
        val SecurityToken: String
)
