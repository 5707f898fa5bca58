package com.lorvirio.alarmmobile.android.util

/**
 * The VersionUtilsAPI of the running device.
 */
object VersionUtilsKt : VersionUtilsAPI
