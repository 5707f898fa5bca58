package com.lorvirio.alarmmobile.android.feature.video.manager

import android.app.Application
import com.lorvirio.alarmmobile.android.util.ConcreteFuture

class GoogleManagerDependencyProvider {
    /**
     * Each call returns a new, unset future for the next Google sign-in token.
     */
    fun provideConcreteFuture() = ConcreteFuture<String>()

    fun providesGoogleSignInManagerHelper(application: Application) = GoogleSignInManagerHelper(application)
}
