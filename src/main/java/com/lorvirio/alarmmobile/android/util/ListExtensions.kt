package com.lorvirio.alarmmobile.android.util

/**
 * The second element; throws like first() when there is none.
 */
fun <T> List<T>.second(): T {
    if (size < 2) {
        throw NoSuchElementException("List has fewer than two elements.")
    }
    return this[1]
}
