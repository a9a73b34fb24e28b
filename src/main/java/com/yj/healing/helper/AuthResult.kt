package com.yj.healing.helper

/**
 * Alipay authorisation result map: resultStatus plus result, a "key=value&..." string whose values
 * are quoted; removeQuotes strips those quotes from the values read here (result_code "200" = ok).
 */
class AuthResult(rawResult: Map<String?, String?>, removeQuotes: Boolean) {
    val resultStatus: String = rawResult["resultStatus"] ?: ""
    private val result: String = rawResult["result"] ?: ""
    val resultCode: String? = result.split("&")
        .firstOrNull { it.startsWith("result_code=") }
        ?.substringAfter("=")
        ?.let { if (removeQuotes) it.removeSurrounding("\"") else it }

    override fun toString(): String = "resultStatus={$resultStatus};resultCode={$resultCode};result={$result}"
}
