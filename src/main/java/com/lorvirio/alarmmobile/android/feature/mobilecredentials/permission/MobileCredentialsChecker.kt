/*
 * Checks the mobile credentials feature flag and whether a credential is stored.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission

import android.content.Context

import com.lorvirio.alarmmobile.android.moni.R

class MobileCredentialsChecker {
    fun hasMobileCredentialsDownloaded(context: Context): Boolean {
        // The && short-circuits, so the settings repository is only created when the flag is on.
        return hasMobileCredentialsFeatureEnabled(context) && MobileCredentialsSettingsRepositoryProvider(
            context).credentialsSettingsRepository.getCredential() != null
    }

    fun hasMobileCredentialsFeatureEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.MOBILE_CREDENTIALS)
    }
}
