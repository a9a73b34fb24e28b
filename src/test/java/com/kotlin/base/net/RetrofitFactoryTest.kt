/*
 * Checks one login call end to end against a local HTTP server. It confirms that the request's
 * param field is encrypted with AppConfig.secretKey, that the query carries authToken, version and
 * channel, and that an encrypted reply is decrypted into BaseResp. The server handler saves what
 * it decoded into local variables, which the assertions read after blockingFirst returns.
 */
package com.kotlin.base.net

import com.alibaba.fastjson.JSON
import com.kotlin.base.common.AppConfig
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.data.protocal.BaseResp
import com.kotlin.base.util.CryptoUtils
import com.kotlin.base.utils.AppUtils2
import com.sun.net.httpserver.HttpServer
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.http.Body
import retrofit2.http.POST
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

@RunWith(RobolectricTestRunner::class)
class RetrofitFactoryTest {

    class LoginParam(val phone: String)
    class LoginBody(val param: LoginParam)
    class LoginInfo(val userId: String)

    interface LoginApi {
        @POST("api/user/user/login?")
        fun login(@Body body: LoginBody): Observable<BaseResp<LoginInfo>>
    }

    /**
     * Port 0 lets the system pick a free port on the loopback address; stop(0) in the After method
     * shuts the server down without waiting.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    @After
    fun stop() = server.stop(0)

    @Test
    fun requestIsEncryptedSignedAndReplyDecrypted() {
        BaseApplication.context = RuntimeEnvironment.getApplication()
        var param: String? = null
        var query: Map<String, String> = emptyMap()
        server.createContext("/api/user/user/login") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            param = CryptoUtils.decrypt(JSON.parseObject(body).getString("param"), AppConfig.secretKey)
            // Each name=value pair of the raw query is split at its first '=' and its value
            // URL-decoded.
            query = exchange.requestURI.rawQuery.split("&").associate {
                it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
            }
            val reply = CryptoUtils.encrypt("""{"status":"200","message":"ok","data":{"userId":"u1"}}""", AppConfig.secretKey)
                    .toByteArray()
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        val appUrl = AppConfig.baseUrl
        // baseUrl points at the server only while the factory is built and is restored at once,
        // which works only if the factory reads the URL when it is constructed.
        AppConfig.baseUrl = "http://127.0.0.1:${server.address.port}/"
        // a factory of its own: the shared instance keeps the backend URL that the other tests set
        val factory = RetrofitFactory::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        AppConfig.baseUrl = appUrl
        val resp = factory.create(LoginApi::class.java)
                .login(LoginBody(LoginParam("13800138000"))).blockingFirst()

        assertEquals("13800138000", JSON.parseObject(param).getString("phone"))
        // authToken and channel are compared with fixed strings, and version with the name read
        // from the test application.
        assertEquals("61", query["authToken"])
        assertEquals(AppUtils2.getVersionName(BaseApplication.context), query["version"])
        assertEquals("app", query["channel"])
        assertEquals("200", resp.status)
        assertEquals("u1", resp.data!!.userId)
    }
}
