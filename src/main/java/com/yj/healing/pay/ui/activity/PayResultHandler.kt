/*
 * Turns result messages into toasts for PayMainActivity: what 1 carries a payment result map, what
 * 2 an authorisation result map, and other values are ignored. For payments, each listed
 * resultStatus shows its own toast and returns, and only "9000" also finishes the activity. A null
 * or unlisted status falls through to the generic failure toast. The activity creates it as a
 * field, passes it to PayTool.payZFB, and clears its queue in onDestroy.
 */
package com.yj.healing.pay.ui.activity

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.kotlin.base.utils.ToastUtils
import com.yj.healing.helper.AuthResult
import com.yj.healing.helper.PayResult

class PayResultHandler(private val activity: PayMainActivity) : Handler() {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            // 支付结果
            1 -> {
                // msg.obj must be a Map of strings; any other type throws ClassCastException on
                // this cast.
                @Suppress("UNCHECKED_CAST")
                val payMap = msg.obj as Map<String?, String?>
                val payResult = PayResult(payMap)
                val payResultStatement: String = payResult.result
                // Logs the whole result text at error level for every payment result.
                Log.e("payData:zfb:", payResultStatement)

                // A null status skips the when below and ends at the generic failure toast.
                val resultStatus: String? = payResult.resultStatus
                // 判断resultStatus 为9000则代表支付成功
                resultStatus?.let {
                    // Only "9000" finishes the activity; the other listed codes just toast and
                    // keep the screen open. Each return skips the failure toast, so "6001" shows
                    // only its own message.
                    when (resultStatus) {
                        "9000" -> {
                            ToastUtils.getInstance(activity).show("支付成功,已开通会员")
                            activity.finish()
                            return
                        }
                        "8000" -> {
                            ToastUtils.getInstance(activity).show("支付结果确认中")
                            return
                        }
                        "5000" -> {
                            ToastUtils.getInstance(activity).show("重复请求")
                            return
                        }
                        "6001" -> {
                            ToastUtils.getInstance(activity).show("支付取消")
                            return
                        }
                        "6002" -> {
                            ToastUtils.getInstance(activity).show("网络异常")
                            return
                        }
                        else -> Unit
                    }
                }

                // Reached by a null status or by any unlisted code, such as "4000".
                ToastUtils.getInstance(activity).show("支付失败")

            }
            // 授权结果
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val authResult = AuthResult(msg.obj as Map<String?, String?>, true)
                val resultStatus: String = authResult.resultStatus

                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
                    // TextUtils.equals accepts null, so a missing result code just fails the
                    // check; both branches show the same toString text.
                    ToastUtils.getInstance(activity).show( "" + authResult.toString())
                } else {
                    // 其他状态值则为授权失败
                    ToastUtils.getInstance(activity).show("" + authResult.toString())
                }
            }
            else -> {
            }
        }
    }
}
