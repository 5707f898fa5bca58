package com.lorvirio.alarmmobile.android.util.http

/**
 * The headers a Nest media download needs: the Nest access token as a bearer token and the
 * user's Google sign-in token.
 */
class NestAuthenticationHeaders(private val accessToken: String, private val googleSignInToken: String) {

    fun getAuthenticationHeaders(): Map<String, String> = mapOf(
        "Authorization" to "Bearer $accessToken",
        "X-Goog-Signin-Token" to googleSignInToken
    )
}
