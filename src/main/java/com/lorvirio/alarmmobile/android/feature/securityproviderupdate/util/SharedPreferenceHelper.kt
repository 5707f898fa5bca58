package com.lorvirio.alarmmobile.android.feature.securityproviderupdate.util

/**
 * Stores the user's choice not to be warned about outdated Google Play services again.
 */
interface SharedPreferenceHelper {
    fun updateNeverShowGooglePlayServicesWarning(neverShowAgain: Boolean)
}
