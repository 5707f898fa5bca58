/*
 * Exposes a static leak-detection setup hook whose body does nothing.
 */
package com.lorvirio.alarmmobile.android.util

class LeakUtils {
    companion object {
        @JvmStatic
        fun setupLeakDetection(enabled: Boolean) {
            // Intentionally a no-op
        }
    }
}
