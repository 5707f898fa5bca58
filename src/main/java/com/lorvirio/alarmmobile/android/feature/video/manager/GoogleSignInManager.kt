/*
 * Handles Google sign-in for the app. It starts the interactive sign-in screens, gets an ID token
 * through silent sign-in, and passes sign-in errors to registered listeners as string resource
 * IDs. Every Google call goes through a helper taken from the dependency provider in init. So init
 * must run before any other method, or the lateinit fields throw. The provider also supplies the
 * future that the token method waits on.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager

import android.app.Application
import android.content.Intent

import com.lorvirio.alarmmobile.android.activity.BaseActivity
import com.lorvirio.alarmmobile.android.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.android.activity.GoogleSignInHolderActivity
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException

import java.util.concurrent.TimeUnit

import net.java.truelicense.obfuscate.ObfuscatedString

object GoogleSignInManager {

    val PROD_CLIENT_ID: String = ObfuscatedString(
        longArrayOf(
            -274117235249183803L, -3653540521550479516L, -446708815007333069L,
            216078317563847928L, -4834092732743912135L, 841245728249469304L, -3705176896350090114L,
            1169135467325790087L, 3604382660488717646L, 717051307869710082L
        )
    ).toString()

    /**
     * Request code for the holder-activity launch. Its result comes back to the launching
     * activity's onActivityResult under this code, which differs from the 234 used by
     * startGoogleSignIn.
     */
    private const val GSI_SIGN_IN_REQUEST = 777

    private const val GSI_SIGN_IN_INTENT_REQUEST = 234

    private lateinit var googleSignInManagerHelper: GoogleSignInManagerHelper
    private lateinit var googleManagerDependencyProvider: GoogleManagerDependencyProvider

    /**
     * Registering the same listener twice keeps one entry, and one unregister removes it. Every
     * registered listener gets each message sent by handleApiExceptionCode.
     */
    private val listeners = HashSet<GoogleSignInManagerErrorListener>()

    @Synchronized
    fun init(application: Application, googleManagerDependencyProvider: GoogleManagerDependencyProvider) {

        GoogleSignInManager.googleManagerDependencyProvider = googleManagerDependencyProvider
        googleSignInManagerHelper =
            googleManagerDependencyProvider.providesGoogleSignInManagerHelper(application)
    }

    fun registerAsGoogleManagerListener(listener: GoogleSignInManagerErrorListener) {
        listeners.add(listener)
    }

    fun unregisterFromGoogleManagerListener(listener: GoogleSignInManagerErrorListener) {
        listeners.remove(listener)
    }

    @Synchronized
    fun startGoogleSignInActivity(activity: BaseAlarmFragmentActivity, clientId: String) {

        // The flow starts only when no account is cached. Otherwise the method only logs, no
        // activity starts and the caller gets no result back.
        if (!isSignedIntoGoogleAccount()) {
            val intent = Intent(activity, GoogleSignInHolderActivity::class.java)
            // The holder activity receives the client ID under this extra key.
            intent.putExtra("CLIENT_ID", clientId)
            activity.startActivityForResult(intent, GSI_SIGN_IN_REQUEST)
        } else {
            BaseLogger.e("Invalid use of startGoogleSignInActivity, we already have a signed in user")
        }
    }

    /**
     * Unlike startGoogleSignInActivity, this launches the Google sign-in intent directly and does
     * not check for an existing account.
     */
    fun startGoogleSignIn(activity: BaseActivity, clientId: String) {
        activity.startActivityForResult(
            googleSignInManagerHelper.getGoogleSignInIntent(clientId),
            GSI_SIGN_IN_INTENT_REQUEST
        )
    }

    /**
     * Despite its name, this returns the token synchronously. While silent sign-in is still
     * running, it blocks the caller for up to 30 seconds. An empty string covers every failure: a
     * null client ID, no account, no token or an ApiException.
     */
    fun getGoogleSignInTokenAsync(clientId: String?): String {
        var token = ""
        if (clientId == null) {
            BaseLogger.w("Cannot get google sign-in token as the clientId is null.")
            return ""
        }

        // Run silent sign-in
        val task = googleSignInManagerHelper.silentSignInToGoogle(clientId)
        if (task.isSuccessful) {
            // The silent sign-in already completed, so the account is available right away.
            val account: GoogleSignInAccount? = task.result
            token = account?.idToken ?: ""
        } else {
            // Otherwise the token is delivered to the future once the task completes.
            val callFuture = googleManagerDependencyProvider.provideConcreteFuture()
            // The listener sets the future on both paths, with the token or with an empty string.
            // So the wait below ends as soon as the task completes, not at the timeout.
            task.addOnCompleteListener {
                try {
                    val account: GoogleSignInAccount? = it.getResult(ApiException::class.java)
                    val idToken = account?.idToken ?: ""
                    callFuture.setValue(idToken)
                } catch (e: ApiException) {
                    val statusCode = e.statusCode
                    BaseLogger.e("There was an error signing into google with exception: $e and status code $statusCode")
                    // Listeners hear about the failure before the waiting caller gets the empty
                    // token.
                    handleApiExceptionCode(statusCode)
                    callFuture.setValue("")
                }
            }

            // Block until the listener has set the token or the timeout has passed.
            token = callFuture.get(30, TimeUnit.SECONDS) ?: ""
        }

        return token
    }

    fun handleApiExceptionCode(statusCode: Int) {
        // Turns a sign-in status code into a string resource. For example, 12501 gives
        // gsi_sign_in_cancelled, while an unlisted code such as 10 falls through to
        // gsi_generic_error.
        val exceptionMessageId = when (statusCode) {
            // -1 marks a code with no message, so status 4 reaches no listener.
            4 -> -1
            5 -> R.string.gsi_invalid_account
            7 -> R.string.generic_dialog_network_error
            12500 -> R.string.gsi_sign_in_failed
            12501 -> R.string.gsi_sign_in_cancelled
            12502 -> R.string.gsi_sign_in_in_progress
            else -> R.string.gsi_generic_error
        }
        if (exceptionMessageId != -1) {
            listeners.forEach { listener ->
                listener.showGoogleSignInErrorMessage(exceptionMessageId)
            }
        }
    }

    @Synchronized
    fun clearGoogleSignInToken() {
        BaseLogger.d("Clearing the google sign in token in GoogleSignInManager")
        // The Task that sign-out returns is not awaited here, so this method returns before
        // sign-out has finished.
        googleSignInManagerHelper.signOutFromGoogle()
    }

    @Synchronized
    fun isSignedIntoGoogleAccount(): Boolean {
        return googleSignInManagerHelper.isSignedIntoGoogleAccount()
    }

    @Synchronized
    fun getLastSignedInAccountEmail(): String {
        return googleSignInManagerHelper.getLastSignedInAccountEmail()
    }
}
