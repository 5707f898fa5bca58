/*
 * Maps the server's integer status onto an enum; fromInt returns FAILED for any value other than 1
 * or 2, such as 0, 3 or -1.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response

enum class AuthenticationStatus(val value: Int) {
    FAILED(0),
    AUTHENTICATED(1),
    AUTHENTICATED_WITHOUT_VALUES(2);

    companion object {
        fun fromInt(value: Int): AuthenticationStatus {
            when (value) {
                1 -> return AUTHENTICATED
                2 -> return AUTHENTICATED_WITHOUT_VALUES
                else -> return FAILED
            }
        }
    }
}
