package com.yj.healing.helper

/**
 * Alipay payment result map (PayTask.payV2): resultStatus "9000" = paid, result = the raw reply.
 */
class PayResult(rawResult: Map<String?, String?>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String = rawResult?.get("result") ?: ""
}
