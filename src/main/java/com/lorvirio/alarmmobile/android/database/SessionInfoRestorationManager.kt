/*
 * Turns session preferences that were saved encrypted back into plain values, one preference at a
 * time. shouldAttemptRestore reports whether any tracked value still passes the encryptor's
 * isSecure check. restoreSessionInfoPreferences then goes through every value in a fixed order: it
 * reads the value from the adapter, decrypts it and writes the result back through the adapter's
 * typed setter. Values that are missing, empty or not encrypted are left as they are. Most typed
 * entries are read as strings under a suffixed key and restored only when the adapter holds that
 * key, while the others come straight from adapter properties.
 */
package com.lorvirio.alarmmobile.android.database

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.PushRingtoneCategoryEnum
import com.lorvirio.alarmmobile.android.util.Encryptor

class SessionInfoRestorationManager @JvmOverloads constructor(
    context: Context,
    sessionRestorationFailureListener: SessionRestorationFailureListener,
    sessionInfoAdapter: SessionInfoPreferencesAdapter = SessionInfoPreferencesAdapter(context),
    private val encryptor: Encryptor = Encryptor(context)
) : BaseSessionInfoRestorationManager(context, sessionRestorationFailureListener, sessionInfoAdapter) {
    /**
     * These are base key names. Most lookups pass them through withSuffix first, so PANEL_TYPE_KEY
     * is actually read as "SESSION_INFO_PANEL_TYPE_KEY_STR".
     */
    companion object {
        private const val PANEL_TYPE_KEY = "SESSION_INFO_PANEL_TYPE_KEY"
        private const val CUSTOMER_ID_KEY = "SESSION_INFO_CUSTOMER_ID_KEY"
        private const val GEO_FENCE_ENABLED_KEY = "SESSION_INFO_GEOFENCE_ENABLED_KEY"
        private const val ALARM_SOUND_KEY = "SESSION_INFO_ALARM_SOUND_KEY"
        private const val SILENT_ALARM_SOUND_KEY = "SESSION_INFO_SILENT_ALARM_SOUND_KEY"
        private const val NON_ALARM_SOUND_KEY = "SESSION_INFO_NON_ALARM_SOUND_KEY"
        private const val PASSCODE_ATTEMPTS_KEY: String = "SESSION_INFO_PASSCODE_ATTEMPTS_KEY"
        private const val FINGERPRINT_ENABLED_KEY: String = "SESSION_INFO_FINGERPRINT_ENABLED"
        private const val VERSION_CODE_KEY = "SESSION_INFO_VERSION_CODE"
        private const val SELECTED_THERMOSTAT_POSITION_KEY = "SESSION_INFO_SELECTED_THERMOSTAT_POSITION"
        private const val SCHEDULE_TUTORIAL_COMPLETED_KEY = "SESSION_INFO_SCHEDULE_TUTORIAL_COMPLETED"
        private const val FIRST_TIME_TUTORIAL_COMPLETED_KEY = "SESSION_INFO_FIRST_TIME_TUTORIAL_COMPLETED"
        /**
         * This key is the one base name used without withSuffix, so the dashboard position is read
         * under this exact string.
         */
        private const val DASHBOARD_POSITION_STR = "SESSION_INFO_DASHBOARD_SCROLL_POSITION"
        /**
         * This key is passed through withSuffix like the others, so the lookup uses
         * "CAR_SELECTED_POSITION_PREFERENCE_KEY_STR".
         */
        private const val CAR_POSITION_STR = "CAR_SELECTED_POSITION_PREFERENCE_KEY"
        private const val HAS_REGISTERED_RINGTONE_SETTINGS_KEY = "SESSION_INFO_HAS_REGISTERED_RINGTONE_SETTINGS"
    }

    /**
     * True as soon as any tracked value reads as encrypted; because || short-circuits, the reads
     * after the first hit are skipped. This list and the call list in
     * restoreSessionInfoPreferences cover the same preferences, so adding a preference means
     * adding it to both, or it is never checked or never restored.
     */
    private val anyIsEncrypted: Boolean
        get() = isEncrypted(sessionInfoAdapter.seamlessLoginToken)
            || isEncrypted(sessionInfoAdapter.unitDescription)
            || isEncrypted(getPanelType())
            || isEncrypted(getCustomerId())
            || isEncrypted(sessionInfoAdapter.geoFencePassword)
            || isEncrypted(getGeoFenceIsEnabled())
            || isEncrypted(sessionInfoAdapter.cultureString)
            || isEncrypted(getAlarmSoundOption())
            || isEncrypted(sessionInfoAdapter.alarmSoundUri)
            || isEncrypted(getSilentAlarmSoundOption())
            || isEncrypted(sessionInfoAdapter.silentAlarmSoundUri)
            || isEncrypted(getNonAlarmSoundOption())
            || isEncrypted(sessionInfoAdapter.nonAlarmSoundUri)
            || isEncrypted(getPasscodeAttempts())
            || isEncrypted(getBiometricsEnabled())
            || isEncrypted(getVersionCode())
            || isEncrypted(sessionInfoAdapter.versionName)
            || isEncrypted(sessionInfoAdapter.installationUid)
            || isEncrypted(sessionInfoAdapter.tfaUid)
            || isEncrypted(sessionInfoAdapter.videoResolutions)
            || isEncrypted(getSelectedThermostat())
            || isEncrypted(getIsScheduleTutorialCompleted())
            || isEncrypted(getIsFirstTimeTutorialCompleted())
            || isEncrypted(getDashboardPosition())
            || isEncrypted(getCarSelected())
            || isEncrypted(getHasRegisteredRingtoneSettings())

    /**
     * A restore is only worth attempting while at least one stored value is still ciphertext.
     */
    override fun shouldAttemptRestore(): Boolean = anyIsEncrypted

    /**
     * Each step reads, decrypts and writes its own preference, and no step depends on another. If
     * a decrypted value is not a valid number, the toInt or toFloat call throws out of this
     * method, and the steps after it do not run.
     */
    override fun restoreSessionInfoPreferences() {
        restoreSeamlessLoginToken()
        restoreUnitDescription()
        restorePanelType()
        restoreCustomerId()
        restoreGeoFencePassword()
        restoreGeoFenceIsEnabled()
        restoreCultureString()
        restoreAlarmSoundOption()
        restoreAlarmSoundUri()
        restoreSilentAlarmSoundOption()
        restoreSilentAlarmSoundUri()
        restoreNonAlarmSoundOption()
        restoreNonAlarmSoundUri()
        restorePasscodeAttempts()
        restoreAreBiometricsEnabled()
        restoreVersionCode()
        restoreVersionName()
        restoreInstallationUid()
        restoreTfaUid()
        restoreVideoResolutions()
        restoreSelectedThermostat()
        restoreIsScheduleTutorialCompleted()
        restoreIsFirstTimeTutorialCompleted()
        restoreDashboardPosition()
        restoreCarSelected()
        restoreHasRegisteredRingtoneSettings()
    }

    // Hands the decrypted value on only when the stored value is encrypted
    private fun restoreDecryptedValue(value: String?, onDecrypted: (String) -> Unit) {
        if (value.isNullOrEmpty()) {
            return
        }

        if (isEncrypted(value)) {
            onDecrypted(decrypt(value))
        }
    }

    /**
     * String properties like this one are read from the adapter directly, with no contains check.
     * An absent value arrives as null or empty and is skipped by restoreDecryptedValue.
     */
    private fun restoreSeamlessLoginToken() {
        restoreDecryptedValue(sessionInfoAdapter.seamlessLoginToken) {
            sessionInfoAdapter.seamlessLoginToken = it
        }
    }

    private fun restoreUnitDescription() {
        restoreDecryptedValue(sessionInfoAdapter.unitDescription) {
            sessionInfoAdapter.unitDescription = it
        }
    }

    private fun getPanelType(): String = sessionInfoAdapter.getString(withSuffix(PANEL_TYPE_KEY), "0")

    /**
     * The contains check keeps the "0" default from getPanelType out of the restore when the key
     * was never stored.
     */
    private fun restorePanelType() {
        if (sessionInfoAdapter.contains(withSuffix(PANEL_TYPE_KEY))) {
            restoreDecryptedValue(getPanelType()) {
                // A decrypted "3", for example, is written back as the integer 3 through the typed
                // setter.
                sessionInfoAdapter.setPanelType(it.toInt())
            }
        }
    }

    /**
     * The default "-1" is only seen by anyIsEncrypted; the restore is guarded by contains.
     */
    private fun getCustomerId(): String = sessionInfoAdapter.getString(withSuffix(CUSTOMER_ID_KEY), "-1")

    private fun restoreCustomerId() {
        if (sessionInfoAdapter.contains(withSuffix(CUSTOMER_ID_KEY))) {
            restoreDecryptedValue(getCustomerId()) {
                sessionInfoAdapter.setCustomerId(it.toInt())
            }
        }
    }

    private fun restoreGeoFencePassword() {
        restoreDecryptedValue(sessionInfoAdapter.geoFencePassword) {
            sessionInfoAdapter.setGeoFencePassword(it)
        }
    }

    private fun getGeoFenceIsEnabled(): String = sessionInfoAdapter.getString(withSuffix(GEO_FENCE_ENABLED_KEY), "false")

    private fun restoreGeoFenceIsEnabled() {
        if (sessionInfoAdapter.contains(withSuffix(GEO_FENCE_ENABLED_KEY))) {
            restoreDecryptedValue(getGeoFenceIsEnabled()) {
                // toBoolean gives true only for "true", ignoring case; any other decrypted text is
                // restored as false.
                sessionInfoAdapter.setGeoFenceIsEnabled(it.toBoolean())
            }
        }
    }

    private fun restoreCultureString() {
        restoreDecryptedValue(sessionInfoAdapter.cultureString) {
            sessionInfoAdapter.setCultureString(it)
        }
    }

    /**
     * The default is the siren category's integer written as a string, so it matches the format of
     * a stored option.
     */
    private fun getAlarmSoundOption(): String = sessionInfoAdapter.getString(withSuffix(ALARM_SOUND_KEY),
            PushRingtoneCategoryEnum.TYPE_SIREN.toInt().toString())

    private fun restoreAlarmSoundOption() {
        if (sessionInfoAdapter.contains(withSuffix(ALARM_SOUND_KEY))) {
            restoreDecryptedValue(getAlarmSoundOption()) {
                // The decrypted text is parsed as an int and mapped back to its ringtone category
                // with fromInt.
                sessionInfoAdapter.setAlarmSoundOption(PushRingtoneCategoryEnum.fromInt(it.toInt()))
            }
        }
    }

    private fun restoreAlarmSoundUri() {
        restoreDecryptedValue(sessionInfoAdapter.alarmSoundUri) {
            sessionInfoAdapter.setAlarmSoundUri(it)
        }
    }

    /**
     * The silent-alarm option defaults to "2", unlike the other sound options, which default to
     * "0" or the siren value.
     */
    private fun getSilentAlarmSoundOption(): String = sessionInfoAdapter.getString(withSuffix(SILENT_ALARM_SOUND_KEY), "2")

    private fun restoreSilentAlarmSoundOption() {
        if (sessionInfoAdapter.contains(withSuffix(SILENT_ALARM_SOUND_KEY))) {
            restoreDecryptedValue(getSilentAlarmSoundOption()) {
                sessionInfoAdapter.setSilentAlarmSoundOption(PushRingtoneCategoryEnum.fromInt(it.toInt()))
            }
        }
    }

    private fun restoreSilentAlarmSoundUri() {
        restoreDecryptedValue(sessionInfoAdapter.silentAlarmSoundUri) {
            sessionInfoAdapter.setSilentAlarmSoundUri(it)
        }
    }

    /**
     * This default, "0", is read only when the key is absent, and then only by anyIsEncrypted.
     */
    private fun getNonAlarmSoundOption(): String = sessionInfoAdapter.getString(withSuffix(NON_ALARM_SOUND_KEY), "0")

    private fun restoreNonAlarmSoundOption() {
        if (sessionInfoAdapter.contains(withSuffix(NON_ALARM_SOUND_KEY))) {
            restoreDecryptedValue(getNonAlarmSoundOption()) {
                sessionInfoAdapter.setNonAlarmSoundOption(PushRingtoneCategoryEnum.fromInt(it.toInt()))
            }
        }
    }

    private fun restoreNonAlarmSoundUri() {
        restoreDecryptedValue(sessionInfoAdapter.nonAlarmSoundUri) {
            sessionInfoAdapter.setNonAlarmSoundUri(it)
        }
    }

    private fun getPasscodeAttempts(): String = sessionInfoAdapter.getString(withSuffix(PASSCODE_ATTEMPTS_KEY), "0")

    private fun restorePasscodeAttempts() {
        if (sessionInfoAdapter.contains(withSuffix(PASSCODE_ATTEMPTS_KEY))) {
            restoreDecryptedValue(getPasscodeAttempts()) {
                sessionInfoAdapter.setPasscodeAttempts(it.toInt())
            }
        }
    }

    private fun getBiometricsEnabled(): String = sessionInfoAdapter.getString(withSuffix(FINGERPRINT_ENABLED_KEY), "false")

    private fun restoreAreBiometricsEnabled() {
        if (sessionInfoAdapter.contains(withSuffix(FINGERPRINT_ENABLED_KEY))) {
            restoreDecryptedValue(getBiometricsEnabled()) {
                sessionInfoAdapter.setBiometricsEnabled(it.toBoolean())
            }
        }
    }

    /**
     * The stored version code goes through the same decrypt-and-parse path as the other integers.
     */
    private fun getVersionCode(): String = sessionInfoAdapter.getString(withSuffix(VERSION_CODE_KEY), "0")

    private fun restoreVersionCode() {
        if (sessionInfoAdapter.contains(withSuffix(VERSION_CODE_KEY))) {
            restoreDecryptedValue(getVersionCode()) {
                sessionInfoAdapter.setVersionCode(it.toInt())
            }
        }
    }

    private fun restoreVersionName() {
        restoreDecryptedValue(sessionInfoAdapter.versionName) {
            sessionInfoAdapter.setVersionName(it)
        }
    }

    private fun restoreInstallationUid() {
        restoreDecryptedValue(sessionInfoAdapter.installationUid) {
            sessionInfoAdapter.setInstallationUid(it)
        }
    }

    private fun restoreTfaUid() {
        restoreDecryptedValue(sessionInfoAdapter.tfaUid) {
            sessionInfoAdapter.setTfaUid(it)
        }
    }

    /**
     * The decrypted text is handed back as one string, with no parsing here.
     */
    private fun restoreVideoResolutions() {
        restoreDecryptedValue(sessionInfoAdapter.videoResolutions) {
            sessionInfoAdapter.setVideoResolutions(it)
        }
    }

    private fun getSelectedThermostat(): String = sessionInfoAdapter.getString(withSuffix(SELECTED_THERMOSTAT_POSITION_KEY), "0")

    private fun restoreSelectedThermostat() {
        if (sessionInfoAdapter.contains(withSuffix(SELECTED_THERMOSTAT_POSITION_KEY))) {
            restoreDecryptedValue(getSelectedThermostat()) {
                sessionInfoAdapter.setSelectedThermostat(it.toInt())
            }
        }
    }

    private fun getIsScheduleTutorialCompleted(): String = sessionInfoAdapter.getString(withSuffix(SCHEDULE_TUTORIAL_COMPLETED_KEY), "0")

    private fun restoreIsScheduleTutorialCompleted() {
        if (sessionInfoAdapter.contains(withSuffix(SCHEDULE_TUTORIAL_COMPLETED_KEY))) {
            restoreDecryptedValue(getIsScheduleTutorialCompleted()) {
                // Completion is stored as a number, so only a decrypted "1" gives true; "0" or any
                // other integer gives false.
                sessionInfoAdapter.setScheduleTutorialCompleted(it.toInt() == 1)
            }
        }
    }

    private fun getIsFirstTimeTutorialCompleted(): String = sessionInfoAdapter.getString(withSuffix(FIRST_TIME_TUTORIAL_COMPLETED_KEY), "0")

    private fun restoreIsFirstTimeTutorialCompleted() {
        if (sessionInfoAdapter.contains(withSuffix(FIRST_TIME_TUTORIAL_COMPLETED_KEY))) {
            restoreDecryptedValue(getIsFirstTimeTutorialCompleted()) {
                sessionInfoAdapter.setFirstTimeTutorialCompleted(it.toInt() == 1)
            }
        }
    }

    /**
     * There is no withSuffix here, so this reads the unsuffixed dashboard key and falls back to
     * "0" when it is absent.
     */
    private fun getDashboardPosition(): String = sessionInfoAdapter.getString(DASHBOARD_POSITION_STR, "0")

    /**
     * This restore has no contains guard, so an absent key hands the default "0" to
     * restoreDecryptedValue like any stored value.
     */
    private fun restoreDashboardPosition() {
        restoreDecryptedValue(getDashboardPosition()) {
            // The position is parsed as a Float, so a decrypted "12.5" is restored as 12.5f.
            sessionInfoAdapter.setDashboardPosition(it.toFloat())
        }
    }

    /**
     * The car position uses the suffixed key, unlike the dashboard position just above.
     */
    private fun getCarSelected(): String = sessionInfoAdapter.getString(withSuffix(CAR_POSITION_STR), "0")


    private fun restoreCarSelected() {
        if (sessionInfoAdapter.contains(withSuffix(CAR_POSITION_STR))) {
            restoreDecryptedValue(getCarSelected()) {
                sessionInfoAdapter.setCarSelected(it.toInt())
            }
        }
    }

    private fun getHasRegisteredRingtoneSettings(): String = sessionInfoAdapter.getString(
            withSuffix(HAS_REGISTERED_RINGTONE_SETTINGS_KEY), false.toString())

    private fun restoreHasRegisteredRingtoneSettings() {
        if (sessionInfoAdapter.contains(withSuffix(HAS_REGISTERED_RINGTONE_SETTINGS_KEY))) {
            restoreDecryptedValue(getHasRegisteredRingtoneSettings()) {
                // The setter takes no argument, so only a decrypted "true" is written back; a
                // decrypted "false" leaves the adapter unchanged.
                if (it.toBoolean()) {
                    sessionInfoAdapter.setHasRegisteredRingtoneSettings()
                }
            }
        }
    }

    /**
     * Null or empty input returns false without calling the encryptor. Every other string is
     * judged by encryptor.isSecure, including defaults such as "0" that getters return for absent
     * keys.
     */
    private fun isEncrypted(str: String?): Boolean = !str.isNullOrEmpty() && encryptor.isSecure(str)

    /**
     * The encryptor does the decrypting; any failure it raises passes out through the calling
     * restore step.
     */
    private fun decrypt(cipherText: String): String = encryptor.decrypt(cipherText)

    /**
     * Appends "_STR" to a base key name, so "SESSION_INFO_VERSION_CODE" becomes
     * "SESSION_INFO_VERSION_CODE_STR".
     */
    private fun withSuffix(baseKeyName: String) = "${baseKeyName}_STR"
}
