@file:JvmName("ActivityExtensionKt")

package com.lorvirio.alarmmobile.android.util

import android.app.Activity
import android.util.DisplayMetrics

/**
 * The height of the activity's display in pixels.
 */
fun Activity.getHeight(): Int {
    val metrics = DisplayMetrics()
    @Suppress("DEPRECATION")
    windowManager.defaultDisplay.getMetrics(metrics)
    return metrics.heightPixels
}

/**
 * The height of the activity's display in pixels, as a property.
 */
val Activity.height: Int
    @JvmName("getDisplayHeight")
    get() = getHeight()
