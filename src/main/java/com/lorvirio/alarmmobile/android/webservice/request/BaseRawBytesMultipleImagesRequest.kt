/*
 * Splits a binary reply into a length-prefixed text part and two length-prefixed images, a default
 * one and a dark one. doExtractResponse fills rawBytes and rawBytesDark before it passes the text
 * to addRawBytesToResponse, so subclasses can read both fields there. cacheRequest receives the
 * whole undivided buffer.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.util.RawBytesExtractor
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.Response

abstract class BaseRawBytesMultipleImagesRequest<T : BaseResponse>(customerId: Int) : BaseTokenRequest<T>(customerId) {
    /**
     * Set only by doExtractResponse; as a lateinit field, reading it before that throws.
     */
    lateinit var rawBytes: ByteArray

    lateinit var rawBytesDark: ByteArray

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): T? {
        var rawBytesExtractor: RawBytesExtractor? = null

        val responseBody = response.body()

        if (responseBody != null) {
            val responseInputStream = responseBody.byteStream()

            if (responseInputStream != null) {
                rawBytesExtractor = RawBytesExtractor(responseInputStream)

                var index = 0

                // The first four bytes hold the length of the response text that follows them
                var sizeOfAction = rawBytesExtractor!!.extractInt(index)

                // Rejects a text length that runs past the buffer: 10 bytes of data with a prefix
                // of 8 gives 10 - 8 - 4 = -2.
                if (rawBytesExtractor.rawBytes.size - sizeOfAction - 4 < 0) {
                    throw IOException("Response results in negative array size.")
                }

                // Skips the prefix and the text: with sizeOfAction 10, the first image length sits
                // at byte 14 and its data starts at byte 18.
                index += sizeOfAction + 4

                // Determine position of the first image byte array
                val sizeOfFirstImageBytes = rawBytesExtractor.extractInt(index)
                index += 4
                rawBytes = rawBytesExtractor.extractBytes(index, sizeOfFirstImageBytes)
                index += sizeOfFirstImageBytes

                // Dark mode image
                val sizeOfSecondImageBytes = rawBytesExtractor.extractInt(index)
                index += 4
                rawBytesDark = rawBytesExtractor.extractBytes(index, sizeOfSecondImageBytes)

                // The text is read again from byte 4, whatever index has reached.
                val action = ByteArrayInputStream(
                        rawBytesExtractor.rawBytes,
                        4, sizeOfAction)

                val `object` = addRawBytesToResponse(action)

                // Caching needs a parsed result, tokenStatus 0 and a non-empty default image.
                if (`object` != null
                        && `object`.tokenStatus == 0
                        && rawBytes.isNotEmpty()) {

                    cacheRequest(rawBytesExtractor.rawBytes)
                }

                action.close()

                return `object`
            }
        }

        return null
    }

    @Throws(IOException::class)
    abstract fun addRawBytesToResponse(inputStream: InputStream): T?

    protected abstract fun cacheRequest(bytes: ByteArray)
}
