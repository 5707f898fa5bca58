package com.lorvirio.alarmmobile.android.feature.video.manager

/**
 * Told when signing in to the Google account (for Nest cameras) failed, with the text to show.
 */
interface GoogleSignInManagerErrorListener {
    fun showGoogleSignInErrorMessage(messageResId: Int)
}
