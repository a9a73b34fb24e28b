package com.yj.healing.base2

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Downloads a file by a path relative to the base url, streamed so large audio files are not held
 * in memory.
 */
interface ApiService {
    @Streaming
    @GET
    fun downloadFile(@Url relPath: String): Observable<ResponseBody>
}
