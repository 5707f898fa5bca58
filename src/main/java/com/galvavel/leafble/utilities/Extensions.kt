/*
 * Converts a hex string of either case into bytes, two characters per byte.
 */
package com.galvavel.leafble.utilities

fun String.hexStringToByteArray(): ByteArray {
    return this.let {
        val hexArray = "0123456789ABCDEF".toCharArray()
        require(it.length % 2 == 0) { "Hex string must be even length" }
        // Each byte shifts the first digit's index left four bits and ORs in the second, so "1a"
        // gives (1 shl 4) or 10 = 26.
        ByteArray(it.length / 2) { index ->
            val firstIndex = index * 2
            val secondIndex = firstIndex + 1
            ((hexArray.indexOf(it[firstIndex].uppercaseChar()) shl 4) or hexArray.indexOf(it[secondIndex].uppercaseChar())).toByte()
        }
    }
}
