package com.lorvirio.alarmmobile.android.analytics.performance

/**
 * Told when a screen starts and finishes drawing its first frame.
 */
interface OnFirstDrawCallback {
    fun onDrawingStart()

    fun onDrawingFinish()
}
