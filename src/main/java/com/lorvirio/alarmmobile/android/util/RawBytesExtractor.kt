/*
 * Reads a whole input stream into memory once, at construction, and then copies byte ranges or
 * little-endian 32-bit ints out of that buffer by offset. The constructor consumes and closes the
 * stream.
 */
package com.lorvirio.alarmmobile.android.util

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class RawBytesExtractor @Throws(IOException::class) constructor(inputStream: InputStream) {
    val rawBytes: ByteArray = getBytesFromStream(inputStream)

    fun extractBytes(index: Int, length: Int): ByteArray {
        val toExtract = ByteArray(length)
        // System.arraycopy throws if index plus length runs past the end of rawBytes.
        System.arraycopy(rawBytes, index, toExtract, 0, length)

        return toExtract
    }

    fun extractInt(index: Int): Int {
        val intBytes = extractBytes(index, 4)

        // In little-endian order, the bytes 01 00 00 00 at the index give 1.
        return ByteBuffer.wrap(intBytes).order(ByteOrder.LITTLE_ENDIAN).int
    }

    @Throws(IOException::class)
    private fun getBytesFromStream(inputStream: InputStream): ByteArray {
        val byteArrayOutput = ByteArrayOutputStream()

        val buffer = ByteArray(1024 * 8)
        var bytesRead = inputStream.read(buffer)

        // read returns -1 only at end of stream, so a read of 0 bytes just loops again.
        while (bytesRead > -1) {
            byteArrayOutput.write(buffer, 0, bytesRead)
            bytesRead = inputStream.read(buffer)
        }

        inputStream.close()
        val bytes = byteArrayOutput.toByteArray()
        byteArrayOutput.flush()
        byteArrayOutput.close()

        return bytes
    }

    companion object
}
