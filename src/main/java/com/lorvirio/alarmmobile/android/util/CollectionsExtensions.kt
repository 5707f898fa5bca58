/*
 * Converts sets between Int and String forms and returns an empty HashSet for null; toInt throws
 * NumberFormatException for a non-numeric string.
 */
package com.lorvirio.alarmmobile.android.util

fun convertIntSetToStringSet(set: Set<Int>?): Set<String> {
    return set?.map { it.toString() }?.toHashSet() ?: hashSetOf()
}

fun convertStringSetToIntSet(set: Set<String>?): Set<Int> {
    return set?.map { it.toInt() }?.toHashSet() ?: hashSetOf()
}
