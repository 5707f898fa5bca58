/*
 * Wraps a subclass's session-info restore in a fixed sequence: skip unless the subclass asks for
 * it, otherwise report the attempt, restore, then report success. Any exception clears the stored
 * session info and is handed to the listener as a failure.
 */
package com.lorvirio.alarmmobile.android.database

import android.content.Context
import com.lorvirio.alarmmobile.android.util.AlarmException

abstract class BaseSessionInfoRestorationManager constructor(
        protected val context: Context,
        private val sessionRestorationFailureListener: SessionRestorationFailureListener,
        protected val sessionInfoAdapter: SessionInfoPreferencesAdapter
) {
    protected abstract fun shouldAttemptRestore(): Boolean

    @Throws(AlarmException::class)
    protected abstract fun restoreSessionInfoPreferences()

    open fun attemptToRestoreSessionInfoPreferences() {
        if(!shouldAttemptRestore())
            return

        try {
            sessionRestorationFailureListener.onSessionRestorationAttempt()
            restoreSessionInfoPreferences()
            sessionRestorationFailureListener.onSessionRestorationSuccess()
        } catch(e: Exception) {
            // Clearing before notifying leaves no half-restored session info in place when the
            // listener learns of the failure.
            sessionInfoAdapter.clear()
            sessionRestorationFailureListener.onSessionRestorationFailure(e)
        }
    }
}
