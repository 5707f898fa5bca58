package com.lorvirio.alarmmobile.android.util

/**
 * "1" for true and "0" for false, as the web service takes flags.
 */
fun Boolean.toZeroOrOneString(): String = if (this) "1" else "0"
