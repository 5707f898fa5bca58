/*
 * Restores TV session info from the TV preferences helper, keyed by the application's TV account
 * name. A restore is attempted when a seamless login token is stored there; the token is then
 * copied into the session adapter and cleared from the helper, so a later run finds nothing to
 * restore. On Fire TV with no stored installation uid, the device's Android ID is also saved as
 * the uid first.
 */
package com.lorvirio.alarmmobile.android.database

import android.annotation.SuppressLint
import android.provider.Settings
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

class TvSessionInfoRestorationManager(private val alarmApplication: AlarmApplication,
                                      sessionRestorationFailureListener: SessionRestorationFailureListener,
                                      sessionInfoPrefsAdapter: SessionInfoPreferencesAdapter
) : BaseSessionInfoRestorationManager(
    alarmApplication.context,
    sessionRestorationFailureListener,
    sessionInfoPrefsAdapter
) {
    override fun restoreSessionInfoPreferences()
    {
        // The uid is restored only when none is stored and the device is Fire TV.
        if (shouldRestoreInstallationUid()) {
            restoreInstallationUid()
        }
        // Runs after the uid step because restoreSeamlessLoginToken clears the token that
        // shouldRestoreInstallationUid depends on.
        restoreSeamlessLoginToken()
    }

    @SuppressLint("HardwareIds")
    private fun restoreInstallationUid() {
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        sessionInfoAdapter.setInstallationUid(deviceId)
    }

    private fun restoreSeamlessLoginToken() {
        val seamlessLoginToken = getSeamlessLoginToken()
        seamlessLoginToken?.let {
            sessionInfoAdapter.setSeamlessLoginToken(it)
            alarmApplication.tvPreferencesHelper.clearSeamlessLoginToken(alarmApplication.tvAccountName)
        }
    }

    override fun shouldAttemptRestore(): Boolean
    {
        return shouldRestoreInstallationUid() || shouldRestoreSeamlessLoginToken()
    }

    private fun shouldRestoreInstallationUid() : Boolean
    {
        // All three conditions must hold, so a stored uid, a non-Fire-TV device or a missing token
        // each rules the uid restore out.
        return sessionInfoAdapter.getInstallationUid().isNullOrEmpty() && BaseVersionUtils.isFireTv(context) && !getSeamlessLoginToken().isNullOrEmpty()
    }

    private fun shouldRestoreSeamlessLoginToken() : Boolean
    {
        return !getSeamlessLoginToken().isNullOrEmpty()
    }

    private fun getSeamlessLoginToken(): String?
    {
        return alarmApplication.tvPreferencesHelper.getSeamlessLoginToken(alarmApplication.tvAccountName)
    }
}
