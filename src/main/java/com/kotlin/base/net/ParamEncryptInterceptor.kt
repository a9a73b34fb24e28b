/*
 * Rewrites every request it intercepts so that only the "param" field of its JSON body is sent,
 * encrypted with AppConfig.secretKey inside a new JSON body. The URL also goes through
 * RetrofitFactory.sign to gain auth query parameters. When the reply has status 200, its body is
 * decrypted with the same key and wrapped again as plain text before the response is returned. The
 * factory is held only to reach its private URL signing.
 */
package com.kotlin.base.net

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.kotlin.base.common.AppConfig
import com.kotlin.base.utils.CryptoUtils
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

/**
 * 对请求参数加密、对响应数据解密的拦截器
 */
internal class ParamEncryptInterceptor(private val factory: RetrofitFactory) : Interceptor {
    /**
     * Precondition: the request must carry a JSON object body, because a null body fails the cast
     * to RequestBody.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        //发送json格式的数据
        val jsonType = MediaType.parse("application/json; charset=utf-8")
        // 获取原始请求
        val request = chain.request()
        // 获取http请求的url
        val url = request.url().toString()
        // 获取参数，未加密
        val originBody = request.body() as RequestBody
        // The body is written into an in-memory okio Buffer and read back as UTF-8 text so it can
        // be parsed as JSON.
        val buffer = Buffer()
        originBody.writeTo(buffer)
        // Example: the body {"param":{"id":1},"x":2} is sent as {"param":"<ciphertext of
        // {"id":1}>"}, so all other top-level keys are dropped.
        val param = buffer.readUtf8()
        buffer.close()
        // 取出未加密的 param 字段
        val paramJSON = JSON.parseObject(param).get("param")
        // 构建一个json
        val jsonObj = JSONObject()
        // 将未加密的参数加密
        jsonObj.put("param", CryptoUtils.encrypt(paramJSON.toString(), AppConfig.secretKey))
        // RequestBody封装请求参数
        // 构建加密请求体
        val encryptBody = RequestBody.create(jsonType, jsonObj.toJSONString())

        // 构建加密请求
        val encryptRequest = request.newBuilder()
                .header("Content_Type", "application/json")
                .header("charset", "UTF-8")
                .method(request.method(),encryptBody)
                .url(RetrofitFactory.sign(factory, url))
                .build()
        // The decrypted reply is labelled text/plain, not JSON.
        val mediaText = MediaType.parse("text/plain; charset=utf-8")
        // 发送加密请求
        var response = chain.proceed(encryptRequest)
        // 处理加密响应体
        if(response.code() == 200){//如果服务端返回码是200
            // Only a 200 reply is decrypted; every other status passes through with its body
            // unchanged.
            val responseBody = response.body()!!//获取返回的body中的数据
            // string() reads the whole body stream, so the old body cannot be read again and is
            // replaced below.
            val decryptString = CryptoUtils.decrypt(responseBody.string(),AppConfig.secretKey)//对返回数据进行解密
            responseBody.close()
            val newResponseBody = ResponseBody.create(mediaText,decryptString)//将解密得到的明文数据重新封装成一个新的ResponseBody
            // 使用response的newBuilder()创建一个新的Response.Builder，并且将得到的新的ResponseBody设置给它
            response = response.newBuilder().body(newResponseBody).build()

        }
        response.close()
        return response
    }
}
