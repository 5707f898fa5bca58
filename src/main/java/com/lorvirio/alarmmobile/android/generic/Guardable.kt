package com.lorvirio.alarmmobile.android.generic

/**
 * Receives an object to guard.
 */
interface Guardable<T> {
    /**
     * Called with the object of type T to guard.
     */
    fun onGuard(guardable: T)
}
