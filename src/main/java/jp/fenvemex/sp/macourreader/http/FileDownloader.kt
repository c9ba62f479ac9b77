/*
 * POSTs a JSON body to a URL and streams the response into a file, reporting progress as an RxJava
 * Observable of percentages. The constructor derives a client with 30-second connect and read
 * timeouts, and download encodes the JSON into a request body. Nothing is sent until subscription;
 * each subscription then runs downloadToFile, which hands off to downloadLambda to execute the
 * call synchronously on the subscribing thread, write the body in 8192-byte chunks, emit a
 * percentage after each chunk and complete. Every new subscription repeats the request and
 * overwrites the file.
 */
package jp.fenvemex.sp.macourreader.http

import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

import org.json.JSONObject

import okhttp3.Call
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

class FileDownloader(okHttpClient: OkHttpClient) {

    private var okHttpClient: OkHttpClient

    /**
     * newBuilder starts from the passed client's settings, so the timeouts change only this copy
     * and leave the caller's client as it was.
     */
    init {
        val client = okHttpClient.newBuilder(
        )

        client
            .connectTimeout(HTTP_TIMEOUT.toLong(), TimeUnit.SECONDS)

        client
            .readTimeout(HTTP_TIMEOUT.toLong(), TimeUnit.SECONDS)

        this.okHttpClient = client.build()
    }

    /**
     * ファイルダウンロード
     */
    fun download(url: String, file: File, jsonObj: JSONObject): Observable<Int> {

        val strJsonBody = jsonObj.toString()
        var media: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()

        // メディアタイプの charset で本文をエンコードする (charset が無ければ utf-8 を付与)
        var charset: Charset = StandardCharsets.UTF_8
        // With this literal the charset parameter is present, so resolvedCharset is UTF-8; the
        // fallback appends charset=utf-8 only when no charset can be read.
        if (media != null) {
            val resolvedCharset: Charset? = try {
                media.charset()
            } catch (e: IllegalArgumentException) {
                null
            }
            if (resolvedCharset == null) {
                charset = StandardCharsets.UTF_8
                media = "$media; charset=utf-8".toMediaTypeOrNull()
            } else {
                charset = resolvedCharset
            }
        }

        // The body bytes use the same charset that the Content-Type header declares.
        val requestBody = strJsonBody.toByteArray(charset).toRequestBody(media)

        // The lambda hands its emitter to downloadToFile, which reports progress through it and
        // throws on failure. A failure after the subscriber has gone (a disposal interrupts the
        // download) has no one to reach and is dropped.
        val source = Observable.create<Int> { emitter ->
            try {
                // Passing this lets the companion function reach the instance's client with its
                // timeouts.
                downloadToFile(requestBody, url, this, file, emitter)
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }
        return source
    }



    companion object {
        private const val BUFFER_LENGTH_BYTES = 8192
        private const val HTTP_TIMEOUT = 30

        private var bytesCopied = 0


        /**
         * download to file
         */
        private fun downloadToFile(body: RequestBody, url: String, downloader: FileDownloader, file: File, emitter: ObservableEmitter<Int>) {
            downloadLambda(body, url, downloader, file, emitter)
        }

        private fun downloadLambda(body: RequestBody, url: String, downloader: FileDownloader, file: File, emitter: ObservableEmitter<Int>) {
            val call: Call
            val responseBody: ResponseBody?
            val requestBuilder = Request.Builder()
            requestBuilder.method("POST", body)
            requestBuilder.url(url)
            val request = requestBuilder.build()

            call = downloader.okHttpClient.newCall(request)
            val response = call.execute()
            val httpCode = response.code
            responseBody = response.body

            // A non-2xx status or a missing body throws here, and the create lambda forwards that
            // exception through tryOnError.
            if (httpCode < 200 || httpCode >= 300 || responseBody == null) {
                throw IllegalArgumentException("Error occurred when do http get " + url)
            }

            val totalLength: Long = responseBody.contentLength()
            var availableLength: Long = responseBody.contentLength()

            // contentLength is -1 when the length is unknown; it is rejected because the
            // percentage divides by it. A length of 0 passes, but the first read then returns -1
            // and no division runs.
            if (totalLength < 0) {
                throw IllegalArgumentException("Cannot get " + url)
            }

            (FileOutputStream(file)).use { output ->
                bytesCopied = 0
                val inputStream = responseBody.byteStream()


                val buffer = ByteArray(BUFFER_LENGTH_BYTES)
                var bytes = inputStream.read(buffer)
                // Each pass writes one chunk, reads the next, then emits progress from the bytes
                // still outstanding; with totalLength 20000 and chunks of 8192, 8192 and 3616,
                // remaining goes 11808, 3616, 0 and the emitted values are 100-59=41, 100-18=82
                // and 100, since integer division rounds the percentage up.
                while (bytes >= 0) {

                    availableLength -= bytes
                    output.write(buffer, 0, bytes)
                    bytes = inputStream.read(buffer)

                    // 残りバイト数から進捗率(%)を算出
                    emitter.onNext((100 - availableLength * 100 / totalLength).toInt())
                }

            }
            // Completion is signalled only after use has closed the output stream, so the file is
            // fully written by the time subscribers see it.
            emitter.onComplete()
        }
    }
}
