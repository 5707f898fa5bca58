/*
 * Wraps the Google Sign-In client for GoogleSignInManager. It reads the cached account from the
 * application context and builds a new client for each request. Each client asks for the email,
 * and also for an ID token when a client ID is given.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager

import android.app.Application
import android.content.Intent

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task

class GoogleSignInManagerHelper(private val application: Application) {

    fun isSignedIntoGoogleAccount(): Boolean {
        return GoogleSignIn.getLastSignedInAccount(application) != null
    }

    fun getGoogleSignInIntent(clientId: String): Intent {
        return getGoogleSignInClient(clientId).signInIntent
    }

    fun getLastSignedInAccountEmail(): String {
        // Returns an empty string both when no account is cached and when the cached account has
        // no email.
        return GoogleSignIn.getLastSignedInAccount(application)?.email ?: ""
    }

    fun signOutFromGoogle(): Task<Void> {
        BaseLogger.d("Clearing the google sign in token, GoogleSignInManagerHelper is not null")
        // Passing null builds the client without an ID token request, since sign-out needs no
        // client ID.
        return getGoogleSignInClient(null).signOut()
    }

    fun silentSignInToGoogle(clientId: String): Task<GoogleSignInAccount> {
        return getGoogleSignInClient(clientId).silentSignIn()
    }

    private fun getGoogleSignInClient(clientId: String?): GoogleSignInClient {
        return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .run {
                // requestIdToken changes this same builder, so its return value can be ignored and
                // the builder returned as is. A null ID skips the token request.
                if (clientId != null) {
                    requestIdToken(clientId)
                }
                this
            }
            .build()
            .let { gso -> GoogleSignIn.getClient(application, gso) }
    }
}
