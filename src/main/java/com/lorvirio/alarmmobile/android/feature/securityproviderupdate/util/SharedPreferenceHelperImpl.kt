/*
 * Stores the Play services warning's never-show-again flag under one SharedPreferences key. The
 * warning should show until true is saved, including when the key was never written.
 */
package com.lorvirio.alarmmobile.android.feature.securityproviderupdate.util

import android.content.SharedPreferences

class SharedPreferenceHelperImpl(private val sharedPrefs: SharedPreferences) : SharedPreferenceHelper
{
    fun shouldShowGooglePlayServicesWarning(): Boolean {
        return !sharedPrefs.getBoolean(NEVER_SHOW_GOOGLE_PLAY_SERVICES_WARNING_AGAIN, false)
    }

    override fun updateNeverShowGooglePlayServicesWarning(neverShowAgain: Boolean) {
        // apply() commits to memory at once and writes to disk in the background.
        sharedPrefs.edit().putBoolean(NEVER_SHOW_GOOGLE_PLAY_SERVICES_WARNING_AGAIN, neverShowAgain).apply()
    }

    companion object {
        const val NEVER_SHOW_GOOGLE_PLAY_SERVICES_WARNING_AGAIN = "neverShowGooglePlayServicesWarningAgain"
    }
}
