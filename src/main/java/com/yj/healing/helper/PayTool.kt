/*
 * Starts payments through the WeChat and Alipay SDKs and returns nothing itself. payWX fills a
 * WeChat PayReq from a server-issued order and hands it to the WeChat app. payZFB runs the Alipay
 * payment on a new thread and delivers the outcome to the caller's Handler.
 */
package com.yj.healing.helper

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message

import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yj.healing.pay.mvp.model.bean.WxOrderInfo

object PayTool {

    fun payWX(activity: Activity, bundle: WxOrderInfo) {
        try {
            val msgApi: IWXAPI = WXAPIFactory.createWXAPI(activity, null)
            // 将该app注册到微信
            msgApi.registerApp("YOUR_WX_APP_ID")
            val request = PayReq()
            request.appId = "YOUR_WX_APP_ID"
            request.partnerId = bundle.partnerid
            request.prepayId = bundle.prepayid
            request.packageValue = "Sign=WXPay"
            request.nonceStr = bundle.noncestr
            request.timeStamp = bundle.timestamp
            request.sign = bundle.sign
            // This only hands the request to WeChat; the payment result arrives later through the
            // SDK's response callback, not here. Any exception is printed and swallowed.
            msgApi.sendReq(request)
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    fun payZFB(activity: Activity, orderInfo: String, mHandler: Handler) {
        val payRunnable = Runnable {
            val alipay = PayTask(activity)
            // payV2 blocks until the payment ends, which is why this runs on a new thread.
            val result = alipay.payV2(orderInfo, true)
            val bundle = Bundle()
            bundle.putString("resultStatus", result["resultStatus"])

            val msg = Message()
            msg.what = 1
            msg.obj = result
            msg.data = bundle
            // The Handler receives what = 1, the full result map in obj and resultStatus in data.
            // The Handler's looper decides which thread handles it.
            mHandler.sendMessage(msg)
        }
        // 在子线程中发起支付
        val payThread = Thread(payRunnable)
        payThread.start()
    }

}
