/*
 * Declares one callback, onAnimationEnd, for listeners to implement.
 */
package com.lorvirio.alarmmobile.android.util

interface EndSlidingListener {
    fun onAnimationEnd()
}
