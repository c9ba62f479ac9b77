package jp.fenvemex.sp.macourreader.http

import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

import m8.k_2
import m8.l_2

import org.json.JSONObject

import qc.b0_2
import qc.e0_2
import qc.t_2
import qc.v_2
import qc.x_2
import qc.y_2

import rc.e_2

import y8.b_2

/**
 * Sends a JSON body by POST and writes the response body to a file, emitting progress as a
 * percentage.
 */
class FileDownloader(okHttpClient: v_2) {

    private var okHttpClient: v_2

    /**
     * Requests use a client built from the one passed in, with both timeouts set below.
     */
    init {
        val client = v_2.b_2(okHttpClient
        )

        // Both settings use HTTP_TIMEOUT, so each is 30 seconds.
        client.y = e_2
            .b("timeout", HTTP_TIMEOUT.toLong(), TimeUnit.SECONDS)

        client.z = e_2
            .b("timeout", HTTP_TIMEOUT.toLong(), TimeUnit.SECONDS)

        this.okHttpClient = v_2(client)
    }

    /**
     * ファイルダウンロード
     */
    fun download(url: String, file: File, jsonObj: JSONObject): k_2<Int> {

        val strJsonBody = jsonObj.toString()
        var media: t_2? = t_2.b("application/json; charset=utf-8")

        // メディアタイプの charset で本文をエンコードする (charset が無ければ utf-8 を付与)
        var charset: Charset = StandardCharsets.UTF_8
        if (media != null) {
            val resolvedCharset: Charset? = try {
                media.c?.let { Charset.forName(it) }
            } catch (e: IllegalArgumentException) {
                null
            }
            // An absent or unsupported charset falls back to UTF-8, and the media type is rebuilt
            // so its header matches the encoded bytes.
            if (resolvedCharset == null) {
                charset = StandardCharsets.UTF_8
                media = t_2.b("$media; charset=utf-8")
            } else {
                charset = resolvedCharset
            }
        }

        // The JSON text is encoded with the same charset the media type declares.
        val requestBody = b0_2.c(media, strJsonBody.toByteArray(charset))

        // The lambda hands its emitter to downloadToFile, which reports progress through it and
        // throws on failure.
        val source = b_2<Int> { emitter ->
            downloadToFile(requestBody, url, this, file, emitter)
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
        private fun downloadToFile(body: b0_2, url: String, downloader: FileDownloader, file: File, emitter: l_2<Int>) {
            downloadLambda(body, url, downloader, file, emitter)
        }

        private fun downloadLambda(body: b0_2, url: String, downloader: FileDownloader, file: File, emitter: l_2<Int>) {
            val call: x_2
            val responseBody: e0_2?
            val requestBuilder = y_2.a_2()
            requestBuilder.d("POST", body)
            requestBuilder.f(url)
            val request = requestBuilder.a()

            call = downloader.okHttpClient.a(request) as x_2
            val response = call.a()
            val httpCode = response.s
            responseBody = response.w

            // Any status outside 200-299, or a missing body, throws before the file is opened, so
            // an existing file is left untouched.
            if (httpCode < 200 || httpCode >= 300 || responseBody == null) {
                throw IllegalArgumentException("Error occurred when do http get " + url)
            }

            val totalLength: Long = responseBody.a()
            // Both start at the body length; availableLength counts down as bytes are written.
            var availableLength: Long = responseBody.a()

            // Progress is a share of totalLength, so a negative length is rejected before anything
            // is written.
            if (totalLength < 0) {
                throw IllegalArgumentException("Cannot get " + url)
            }

            (FileOutputStream(file)).use { output ->
                bytesCopied = 0
                val inputStream = responseBody.i().x0()


                // Reads at most 8192 bytes per pass; read returns -1 at end of stream, which ends
                // the loop.
                val buffer = ByteArray(BUFFER_LENGTH_BYTES)
                var bytes = inputStream.read(buffer)
                while (bytes >= 0) {

                    // With totalLength 20000, a first read of 8192 leaves 11808, giving 100 -
                    // 1180800 / 20000 = 100 - 59 = 41 percent.
                    availableLength -= bytes
                    output.write(buffer, 0, bytes)
                    bytes = inputStream.read(buffer)

                    // 残りバイト数から進捗率(%)を算出
                    emitter.d((100 - availableLength * 100 / totalLength).toInt())
                }

            }
            val createEmitter = emitter as b_2.a_2<*>
            // Completion is signalled only when this check returns false; f still runs on the
            // emitter if that call throws.
            if (!createEmitter.a())
            {
                try {
                    createEmitter.q.a()
                } finally {
                    r8.b_2.f(createEmitter)
                }
            }
        }
    }
}
