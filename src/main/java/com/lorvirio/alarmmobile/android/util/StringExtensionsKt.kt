/*
 * String helpers for an MD5 hex digest, null-to-default replacement and accent-insensitive
 * matching, which strips non-ASCII characters after canonical decomposition.
 */
@file:JvmName("StringExtensionsKt")

package com.lorvirio.alarmmobile.android.util

import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.Normalizer

fun String.md5(): String {
    val md5 = MessageDigest.getInstance("MD5")
    val inputBytes = Charset.forName("UTF-8").encode(this)
    md5.update(inputBytes)
    // Signum 1 treats the digest as positive, and %032x pads leading zeros, so the result is
    // always 32 hex characters.
    val result = String.format("%032x", BigInteger(1, md5.digest()))
    return result
}

fun ifNullReturnEmpty(str: String?) = str ifNullReplace ""

infix fun String?.ifNullReplace(replacement: String): String = this ?: replacement

fun String.normalized(): String {
    val normal = Normalizer.normalize(this, Normalizer.Form.NFD)
    // After NFD, é becomes e plus a combining accent, which this removes.
    return "[^\\p{ASCII}]".toRegex().replace(normal, "")
}

fun String.normalizedContains(
    other: String,
    ignoreCase: Boolean = false
): Boolean = normalized().contains(other.normalized(), ignoreCase)
