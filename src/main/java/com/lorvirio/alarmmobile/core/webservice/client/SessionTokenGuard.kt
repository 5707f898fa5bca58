/*
 * Holds a session token behind synchronized accessors. ensureSessionToken logs an error and stores
 * the literal string "NULL" when no token is set.
 */
package com.lorvirio.alarmmobile.core.webservice.client

import com.lorvirio.alarmmobile.core.util.BaseLogger

internal class SessionTokenGuard {
    @get:Synchronized
    @set:Synchronized
    var sessionToken: String? = null

    @Synchronized
    fun ensureSessionToken() {
        if (sessionToken == null) {
            BaseLogger.e("mSessionToken is empty")
            sessionToken = "NULL"
        }
    }
}
