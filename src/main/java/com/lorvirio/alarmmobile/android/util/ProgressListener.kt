package com.lorvirio.alarmmobile.android.util

/**
 * Follows a countdown: started, its progress (0 to 1), cancelled or run to its end.
 */
interface ProgressListener {
    fun onStart()

    fun onProgress(percent: Float)

    fun onCancel()

    fun onEnd()
}
