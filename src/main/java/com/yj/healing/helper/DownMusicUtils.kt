/*
 * Downloads a music file and records it locally. uMusicUrl turns a full URL into a path relative
 * to the configured base URL and fetches it through ApiService on an IO thread. saveFile streams
 * the body into an external-storage folder, names the file by the music id, then inserts a
 * MusicInfo row linking id, time and file path. Failures are only logged.
 */
package com.yj.healing.helper

import android.os.Environment
import com.kotlin.base.common.AppConfig
import com.kotlin.base.common.BaseApplication
import com.kotlin.base.utils.LogUtils
import com.yj.healing.base2.ApiService
import com.yj.healing.db.AppDatabase
import com.yj.healing.db.MusicInfo
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class DownMusicUtils {
    private var retrofit: Retrofit
    private val baseUrl = AppConfig.baseUrl
    private val TAG = "DownMusicUtils"

    init {
        // Only a 10-second connect timeout is configured; each DownMusicUtils object builds its
        // own Retrofit instance.
        val assbly = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build()
        retrofit = Retrofit.Builder().client(assbly).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl(baseUrl).build()
    }

    fun uMusicUrl(mid: String, time: String, url: String) {
        // Drops the leading baseUrl characters, so url must start with baseUrl; with a
        // 20-character baseUrl and a 35-character url, end is the last 15 characters.
        val end = url.substring(baseUrl.length, url.length)
        retrofit.create(ApiService::class.java).downloadFile(end)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext { t ->
                    saveFile(t, mid, time)
                }
                .doOnError { e -> LogUtils.log(TAG, "异常 $e") }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onComplete() {

                    }

                    // Empty because the body is already written to disk in doOnNext on the IO
                    // thread before it gets here.
                    override fun onNext(t: ResponseBody) {

                    }

                    override fun onError(e: Throwable) {
                        LogUtils.log(TAG, "错误 $e")
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                })
    }

    private fun saveFile(w: ResponseBody, mid: String, time: String) {

        val pathPrefer = Environment.getExternalStorageDirectory().absolutePath + "/yujia"
        val dir = File(pathPrefer)
        if (!dir.exists() && !dir.isDirectory) {
            dir.mkdirs()
        }


        val fileName = "$mid.mp3"
        val cacheMix = File(pathPrefer + "/$fileName")
        val input = w.byteStream()
        var bytesRead: Int
        val buffer = ByteArray(4096 * 1)// 缓冲区大小
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(cacheMix)
            while (true) {
                bytesRead = input.read(buffer)
                // read returns -1 at end of stream, which ends the loop; each chunk is at most the
                // 4096-byte buffer.
                if (bytesRead > 0) {
                } else {
                    break
                }
                fos.write(buffer, 0, bytesRead)
            }
            fos.flush()
            fos.close()
            LogUtils.log(TAG, cacheMix.absolutePath)
            // The database row is added only after the file is fully written and closed; if the
            // database instance or DAO is null the insert is skipped.
            val musicInfo = MusicInfo(mid, time, cacheMix.absolutePath)
            AppDatabase.getInstance(BaseApplication.context)?.musicInfoDao()?.insert(musicInfo)
        } catch (e: IOException) {
            // Thrown inside doOnNext, this becomes a stream error that reaches doOnError and then
            // onError, where it is only logged.
            throw IllegalStateException("")
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

    }


}
