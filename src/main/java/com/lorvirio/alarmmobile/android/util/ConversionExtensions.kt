/*
 * Splits delimited strings into lists, treating null or empty input as an empty list, and joins
 * objects into one string of GsonWrapper.gson JSON values separated by a delimiter.
 */
package com.lorvirio.alarmmobile.android.util

fun String?.toIntList(delimiter: String = ";"): List<Int> {
    return this.toList(delimiter) { it.toInt() }
}

fun <R> String?.toList(delimiter: String, transform: (String) -> R): List<R> {
    return if (this.isNullOrEmpty()) {
        listOf()
    } else {
        this
            .split(delimiter)
            .dropLastWhile { it.isEmpty() }
            .map { transform(it) }
    }
}

fun toDelimitedJsonList(objects: List<Any>, delimiter: String): String {
    return objects.joinToString(separator = delimiter) { it -> GsonWrapper.gson.toJson(it) }
}
