/*
 * Builds one shared Retrofit whose OkHttp client first logs full bodies and then passes each call
 * through ParamEncryptInterceptor. TLS comes from SslContextFactory, and hostnames are checked
 * with the platform's default verifier. The interceptor calls back into the companion's sign,
 * which reaches the private appendAuthParams to add authToken, version and channel to each URL.
 * The companion's lazy instance makes sure the factory, and with it the client, is built once.
 */
package com.kotlin.base.net

import com.kotlin.base.common.AppConfig
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.retrofit2.entity.NameValuePair
import com.kotlin.base.ssl.SslContextFactory
import com.kotlin.base.util.UrlUtils
import com.kotlin.base.utils.AppUtils2
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.net.URI
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

/**
 * 提供一个统一的工厂方法，为基本的共用的网络请求调用创建过程的
 */
class RetrofitFactory private constructor() {
    // 对请求参数加密、对响应数据解密，并给 url 追加认证参数的拦截器
    private val signInterceptor: Interceptor =  ParamEncryptInterceptor(this)
    /**
     * Properties initialise in declaration order, so signInterceptor is already set when
     * buildClient runs here; moving this field above it would hand a null interceptor to the
     * client.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create()) // 使用默认的json转换器
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // 使用RxJava适配器
            .client(buildClient()).build()

    /**提供一个创建请求实例的工厂方法* */
    fun <T> createService(service : Class<T>) : T{
        // All services created here share this Retrofit's base URL, Gson converter, RxJava2
        // adapter and client.
        return this.retrofit.create(service)
    }

    fun <T> create(service : Class<T>) : T = createService(service)

    /**
     * 通过统一方法创建请求客户端，从而统一所有请求的加密逻辑
     */
    private fun buildClient(): OkHttpClient {
        // Interceptors run in the order added, so logging sees the request before encryption and
        // the response as returned by signInterceptor.
        val okHttpClientBuilder = OkHttpClient.Builder()
                // 将拦截器添加到 OkHttpClient
                .addInterceptor(buildLoggingInterceptor())
                .addInterceptor(signInterceptor)
                // 设置连接超时
                .connectTimeout(10, TimeUnit.SECONDS)
                // 设置写超时
                .writeTimeout(10, TimeUnit.SECONDS)
        // https information
        okHttpClientBuilder.sslSocketFactory(createSocketFactory(), SslContextFactory.getTrustManager())
        okHttpClientBuilder.hostnameVerifier(createHostnameVerifier())
        return okHttpClientBuilder.build()
    }

    private fun buildLoggingInterceptor() : HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor()
        // BODY level logs headers and full bodies of every request and response.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        return loggingInterceptor
    }

    fun createHostnameVerifier(): HostnameVerifier {
        return HttpsURLConnection.getDefaultHostnameVerifier()
    }

    fun createSocketFactory() : SSLSocketFactory {
        return SslContextFactory.getSocketFactory()
    }

    // 给 URL 追加认证参数
    private fun appendAuthParams(url : String) : String {
        // 先把 url 中的参数解析成 NameValuePair 列表
        val nameValuePairList : MutableList<NameValuePair> = UrlUtils.parseQuery(URI.create(url),"UTF-8")
        // Reads the version from BaseApplication.context, so that context must be set before the
        // first request.
        val versionName : String = AppUtils2.getVersionName(BaseApplication.context)
        // By default authToken is the current epoch time in milliseconds; the branches below
        // replace it with the fixed value.
        var currentSystemTime : Long = System.currentTimeMillis()

        // 以下接口的 authToken 固定为 61
        when{
            // Matching is by substring, so the first matching branch applies. Patterns ending in
            // "?" match only when the URL already has a query string, for example a bare
            // ".../api/user/user/login" keeps the time value.
            url.contains("api/user/code/sendCode?") -> {
                currentSystemTime = 61
            }
            url.contains("api/user/user/login?") -> {
                currentSystemTime = 61
            }
            url.contains("/api/common/energy/getEnergys") -> {
                currentSystemTime = 61
            }
            url.contains("api/user/user/updateUserInfo?") -> {
                currentSystemTime = 61
            }
            url.contains("api/help/problem/getHelpProblems") -> {
                currentSystemTime = 61
            }
        }
        // 追加 authToken、version、channel 参数
        nameValuePairList.add(NameValuePair("authToken",currentSystemTime.toString()))
        // The three pairs go at the end of the list parsed from the URL's existing query.
        nameValuePairList.add(NameValuePair("version",versionName))
        nameValuePairList.add(NameValuePair("channel","app"))
        // 重新拼接 query 并返回
        return UrlUtils.format(url,nameValuePairList,"UTF-8")
    }

    /**
     * Kotlin's lazy defaults to synchronized mode, so concurrent first accesses still build a
     * single RetrofitFactory; instance, lazyInstance, getInstance and getLazyInstance all return
     * it.
     */
    companion object {
        /*其实 Kotlin 伴生对象就是采用了单例模式来实现，内部采用了当前对象的单例引用*/
        @get:JvmName("instance")
        val instance : RetrofitFactory by lazy { RetrofitFactory() }

        /**
         * The JvmName on both getters exposes them to Java as instance() and lazyInstance(), which
         * keeps the JVM names getInstance and getLazyInstance free for the functions below.
         */
        @get:JvmName("lazyInstance")
        val lazyInstance : RetrofitFactory
            get() = instance

        fun getInstance() : RetrofitFactory = instance

        fun getLazyInstance() : RetrofitFactory = lazyInstance

        /**
         * Companion members may call private members of the class, so this lets a separate class
         * sign URLs without making appendAuthParams public.
         */
        fun sign(retrofitFactory : RetrofitFactory, url: String): String {
            /*供拦截器访问私有的 appendAuthParams*/
            return retrofitFactory.appendAuthParams(url)
        }
    }
}
