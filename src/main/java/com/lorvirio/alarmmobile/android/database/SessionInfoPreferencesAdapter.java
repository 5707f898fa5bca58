/*
 * Reads and writes the user's session values in the private "SESSION_INFO_PREFERENCES" file, one
 * key per value. Every value is stored as a string, including ints, booleans and the dashboard
 * float. The private helpers turn ints and booleans into strings and back, falling back to a
 * default when a stored string does not parse. The passcode and the geofence password pass through
 * a new Encryptor, built from the kept Context, on each read and write. Many values also have a
 * clear method that removes the key, so the next read returns the getter's default.
 */
package com.lorvirio.alarmmobile.android.database;

import android.content.Context;

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.PushRingtoneCategoryEnum;
import com.lorvirio.alarmmobile.android.util.AlarmException;
import com.lorvirio.alarmmobile.android.util.Encryptor;
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter;
import com.lorvirio.alarmmobile.geoservices.database.GeoServicesAdapter;

/**
 * The session of the device user, kept in its own preference file: login token, customer, passcode,
 * sounds, geofence settings and small UI positions. Values are stored as strings under the
 * "..._STR" keys that {@link SessionInfoRestorationManager} reads; the passcode and the geofence
 * password are stored encrypted.
 */
public class SessionInfoPreferencesAdapter extends BasePreferencesAdapter implements SessionInfoAdapter, GeoServicesAdapter {

    private static final String PREFERENCES_NAME = "SESSION_INFO_PREFERENCES";

    /**
     * These key strings are the names already on disk, including the ones without the common
     * prefix or the "_STR" suffix. Changing any of them makes saved values unreadable, and the
     * getters then fall back to their defaults.
     */
    private static final String SEAMLESS_LOGIN_TOKEN_KEY = "SESSION_INFO_SEAMLESS_LOGIN_TOKEN_KEY_STR";
    private static final String UNIT_DESCRIPTION_KEY = "SESSION_INFO_UNIT_DESCRIPTION_KEY_STR";
    private static final String PANEL_TYPE_KEY = "SESSION_INFO_PANEL_TYPE_KEY_STR";
    private static final String CUSTOMER_ID_KEY = "SESSION_INFO_CUSTOMER_ID_KEY_STR";
    private static final String PASSCODE_KEY = "SESSION_INFO_PASSCODE_KEY_STR";
    private static final String GEO_FENCE_PASSWORD_KEY = "SESSION_INFO_GEOFENCE_PASSWORD_KEY_STR";
    private static final String GEO_FENCE_ENABLED_KEY = "SESSION_INFO_GEOFENCE_ENABLED_KEY_STR";
    private static final String CULTURE_STRING_KEY = "SESSION_INFO_CULTURE_STRING_KEY_STR";
    private static final String ALARM_SOUND_KEY = "SESSION_INFO_ALARM_SOUND_KEY_STR";
    private static final String ALARM_SOUND_URI_KEY = "SESSION_INFO_ALARM_SOUND_URI_KEY_STR";
    private static final String SILENT_ALARM_SOUND_KEY = "SESSION_INFO_SILENT_ALARM_SOUND_KEY_STR";
    private static final String SILENT_ALARM_SOUND_URI_KEY = "SESSION_INFO_SILENT_ALARM_SOUND_URI_KEY_STR";
    private static final String NON_ALARM_SOUND_KEY = "SESSION_INFO_NON_ALARM_SOUND_KEY_STR";
    private static final String NON_ALARM_SOUND_URI_KEY = "SESSION_INFO_NON_ALARM_SOUND_URI_KEY_STR";
    private static final String PASSCODE_ATTEMPTS_KEY = "SESSION_INFO_PASSCODE_ATTEMPTS_KEY_STR";
    private static final String FINGERPRINT_ENABLED_KEY = "SESSION_INFO_FINGERPRINT_ENABLED_STR";
    private static final String VERSION_CODE_KEY = "SESSION_INFO_VERSION_CODE_STR";
    private static final String VERSION_NAME_KEY = "SESSION_INFO_VERSION_NAME_STR";
    private static final String INSTALLATION_UID_KEY = "SESSION_INFO_INSTALLATION_UID_STR";
    private static final String TFA_UID_KEY = "SESSION_INFO_TFA_UID_STR";
    private static final String VIDEO_RESOLUTIONS_KEY = "SESSION_INFO_VIDEO_RESOLUTIONS_STR";
    private static final String SELECTED_THERMOSTAT_POSITION_KEY = "SESSION_INFO_SELECTED_THERMOSTAT_POSITION_STR";
    private static final String SCHEDULE_TUTORIAL_COMPLETED_KEY = "SESSION_INFO_SCHEDULE_TUTORIAL_COMPLETED_STR";
    private static final String FIRST_TIME_TUTORIAL_COMPLETED_KEY = "SESSION_INFO_FIRST_TIME_TUTORIAL_COMPLETED_STR";
    private static final String DASHBOARD_POSITION_KEY = "SESSION_INFO_DASHBOARD_SCROLL_POSITION";
    private static final String CAR_POSITION_KEY = "CAR_SELECTED_POSITION_PREFERENCE_KEY_STR";
    private static final String HAS_REGISTERED_RINGTONE_SETTINGS_KEY = "SESSION_INFO_HAS_REGISTERED_RINGTONE_SETTINGS_STR";
    private static final String TIME_ZONE_SETTING_KEY = "SESSION_INFO_TIME_ZONE_SETTING_STR";
    private static final String ALARM_CHANNEL_ID_KEY = "SESSION_INFO_ALARM_NOTIFICATION_CHANNEL_ID";
    private static final String SILENT_ALARM_CHANNEL_ID_KEY = "SESSION_INFO_SILENT_ALARM_NOTIFICATION_CHANNEL_ID";
    private static final String DOORBELL_CHANNEL_ID_KEY = "SESSION_INFO_DOORBELL_NOTIFICATION_CHANNEL_ID";
    private static final String NORMAL_CHANNEL_ID_KEY = "SESSION_INFO_NORMAL_NOTIFICATION_CHANNEL_ID";

    /**
     * Kept so the passcode and geofence password methods can build an Encryptor on each call.
     */
    private final Context mContext;

    public SessionInfoPreferencesAdapter(Context context) {
        super(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
        mContext = context;
    }

    /**
     * Parses the stored string as an int. A missing key parses the stringified default, and a
     * stored value that is not an integer also yields the default. Example: for CUSTOMER_ID_KEY,
     * nothing stored gives "-1", which parses to -1, and a stored "abc" also gives -1.
     */
    private int getIntValue(String key, int defaultValue) {
        try {
            return Integer.parseInt(getString(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private void putIntValue(String key, int value) {
        putString(key, String.valueOf(value));
    }

    /**
     * Only a string equal to "true", ignoring case, reads as true; a missing key, "false" or any
     * other text reads as false. The boolean setters write String.valueOf, which is "true" or
     * "false", so values round-trip.
     */
    private boolean getBooleanValue(String key) {
        return Boolean.parseBoolean(getString(key, "false"));
    }

    //region login and customer
    @Override
    public String getSeamlessLoginToken() {
        return getString(SEAMLESS_LOGIN_TOKEN_KEY, "");
    }

    @Override
    public void setSeamlessLoginToken(String seamlessLoginToken) {
        // Once clearSeamlessLoginToken removes the key, the token reads back as "".
        putString(SEAMLESS_LOGIN_TOKEN_KEY, seamlessLoginToken);
    }

    @Override
    public void clearSeamlessLoginToken() {
        remove(SEAMLESS_LOGIN_TOKEN_KEY);
    }

    public String getUnitDescription() {
        return getString(UNIT_DESCRIPTION_KEY, "");
    }

    public void setUnitDescription(String unitDescription) {
        putString(UNIT_DESCRIPTION_KEY, unitDescription);
    }

    @Override
    public void clearUnitDescription() {
        remove(UNIT_DESCRIPTION_KEY);
    }

    public int getPanelType() {
        // The panel type reads 0 when it is absent or unparsable.
        return getIntValue(PANEL_TYPE_KEY, 0);
    }

    public void setPanelType(int panelType) {
        putIntValue(PANEL_TYPE_KEY, panelType);
    }

    @Override
    public void clearPanelType() {
        remove(PANEL_TYPE_KEY);
    }

    @Override
    public int getCustomerId() {
        // -1 stands for no stored customer, so setCustomerId(-1) reads back the same as having
        // none.
        return getIntValue(CUSTOMER_ID_KEY, -1);
    }

    @Override
    public void setCustomerId(int customerId) {
        putIntValue(CUSTOMER_ID_KEY, customerId);
    }

    @Override
    public void clearCustomerId() {
        remove(CUSTOMER_ID_KEY);
    }

    public String getCultureString() {
        return getString(CULTURE_STRING_KEY, "");
    }

    @Override
    public void setCultureString(String cultureString) {
        putString(CULTURE_STRING_KEY, cultureString);
    }

    /**
     * Only removes the time zone key; this class has no getter or setter for it.
     */
    @Override
    public void clearTimeZoneSetting() {
        remove(TIME_ZONE_SETTING_KEY);
    }
    //endregion

    //region passcode and biometrics
    /**
     * @return the passcode, or "" when none is set
     */
    @Override
    public String getPasscode() throws AlarmException {
        // An AlarmException from decrypt reaches the caller here, unlike getGeoFencePassword,
        // which turns it into null. After clearPasscode, the empty default is what gets decrypted.
        return new Encryptor(mContext).decrypt(getString(PASSCODE_KEY, ""));
    }

    @Override
    public void setPasscode(String passcode) {
        // Only the encrypted text is written to the file.
        putString(PASSCODE_KEY, new Encryptor(mContext).encrypt(passcode));
    }

    @Override
    public void clearPasscode() {
        remove(PASSCODE_KEY);
    }

    @Override
    public int getPasscodeAttempts() {
        // Attempts read 0 when nothing is stored or the value does not parse, so
        // clearPasscodeAttempts resets the count to 0.
        return getIntValue(PASSCODE_ATTEMPTS_KEY, 0);
    }

    @Override
    public void setPasscodeAttempts(int attempts) {
        // The caller supplies the new total; this class neither counts nor limits attempts.
        putIntValue(PASSCODE_ATTEMPTS_KEY, attempts);
    }

    @Override
    public void clearPasscodeAttempts() {
        remove(PASSCODE_ATTEMPTS_KEY);
    }

    @Override
    public boolean getBiometricsEnabled() {
        return getBooleanValue(FINGERPRINT_ENABLED_KEY);
    }

    @Override
    public void setBiometricsEnabled(boolean isEnabled) {
        putString(FINGERPRINT_ENABLED_KEY, String.valueOf(isEnabled));
    }

    @Override
    public void clearBiometricsEnabled() {
        remove(FINGERPRINT_ENABLED_KEY);
    }
    //endregion

    //region device identity and version
    @Override
    public String getInstallationUid() {
        return getString(INSTALLATION_UID_KEY, "");
    }

    @Override
    public void setInstallationUid(String uid) {
        // The installation and two-factor ids read "" until set, and this class has no clear
        // method for either.
        putString(INSTALLATION_UID_KEY, uid);
    }

    @Override
    public String getTfaUid() {
        return getString(TFA_UID_KEY, "");
    }

    @Override
    public void setTfaUid(String tfaUid) {
        putString(TFA_UID_KEY, tfaUid);
    }

    @Override
    public int getVersionCode() {
        // 0 means no version code is recorded, since a missing key and an unparsable value both
        // give 0.
        return getIntValue(VERSION_CODE_KEY, 0);
    }

    @Override
    public void setVersionCode(int versionCode) {
        putIntValue(VERSION_CODE_KEY, versionCode);
    }

    @Override
    public String getVersionName() {
        return getString(VERSION_NAME_KEY, "");
    }

    @Override
    public void setVersionName(String versionName) {
        putString(VERSION_NAME_KEY, versionName);
    }

    @Override
    public String getVideoResolutions() {
        // The video resolutions are kept as one string that nothing here parses.
        return getString(VIDEO_RESOLUTIONS_KEY, "");
    }

    @Override
    public void setVideoResolutions(String resolutions) {
        putString(VIDEO_RESOLUTIONS_KEY, resolutions);
    }
    //endregion

    //region UI state
    @Override
    public int getSelectedThermostat() {
        // The selected thermostat, car and dashboard positions each read 0 when absent, so
        // clearing one resets it to 0.
        return getIntValue(SELECTED_THERMOSTAT_POSITION_KEY, 0);
    }

    @Override
    public void setSelectedThermostat(int selectedThermostat) {
        putIntValue(SELECTED_THERMOSTAT_POSITION_KEY, selectedThermostat);
    }

    @Override
    public void clearSelectedThermostat() {
        remove(SELECTED_THERMOSTAT_POSITION_KEY);
    }

    @Override
    public float getDashboardPosition() {
        try {
            // The float is stored as its String.valueOf text, so 12.5f is saved as "12.5" and
            // parsed back. A missing key yields "0", and text that fails to parse gives 0f.
            return Float.parseFloat(getString(DASHBOARD_POSITION_KEY, "0"));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    @Override
    public void setDashboardPosition(float position) {
        putString(DASHBOARD_POSITION_KEY, String.valueOf(position));
    }

    @Override
    public void clearDashboardPosition() {
        remove(DASHBOARD_POSITION_KEY);
    }

    public int getCarSelected() {
        return getIntValue(CAR_POSITION_KEY, 0);
    }

    public void setCarSelected(int position) {
        putIntValue(CAR_POSITION_KEY, position);
    }

    @Override
    public void clearCarSelected() {
        remove(CAR_POSITION_KEY);
    }

    /**
     * Stored as "1" for completed, as the restoration expects.
     */
    @Override
    public boolean isScheduleTutorialCompleted() {
        // Tutorial flags are stored as the int 1 or 0, not as "true" or "false", and only exactly
        // 1 counts as done. A stored "true" fails to parse, falls back to 0 and reads as not
        // completed.
        return getIntValue(SCHEDULE_TUTORIAL_COMPLETED_KEY, 0) == 1;
    }

    @Override
    public void setScheduleTutorialCompleted(boolean hasCompletedTutorial) {
        putIntValue(SCHEDULE_TUTORIAL_COMPLETED_KEY, hasCompletedTutorial ? 1 : 0);
    }

    public boolean isFirstTimeTutorialCompleted() {
        return getIntValue(FIRST_TIME_TUTORIAL_COMPLETED_KEY, 0) == 1;
    }

    public void setFirstTimeTutorialCompleted(boolean hasCompletedTutorial) {
        putIntValue(FIRST_TIME_TUTORIAL_COMPLETED_KEY, hasCompletedTutorial ? 1 : 0);
    }
    //endregion

    //region sounds
    @Override
    public PushRingtoneCategoryEnum getAlarmSoundOption() {
        // The option is stored as the enum's int code from toInt() and read back through
        // fromInt(), so changing those codes changes what saved choices mean. With nothing stored,
        // this option starts from TYPE_SIREN's code.
        return PushRingtoneCategoryEnum.fromInt(getIntValue(ALARM_SOUND_KEY, PushRingtoneCategoryEnum.TYPE_SIREN.toInt()));
    }

    @Override
    public void setAlarmSoundOption(PushRingtoneCategoryEnum pushRingtoneCategoryEnum) {
        putIntValue(ALARM_SOUND_KEY, pushRingtoneCategoryEnum.toInt());
    }

    @Override
    public String getAlarmSoundUri() {
        return getString(ALARM_SOUND_URI_KEY, "");
    }

    @Override
    public void setAlarmSoundUri(String uri) {
        putString(ALARM_SOUND_URI_KEY, uri);
    }

    @Override
    public PushRingtoneCategoryEnum getSilentAlarmSoundOption() {
        // The silent-alarm default here, like the non-alarm one, is a raw code handed to fromInt
        // rather than a named constant.
        return PushRingtoneCategoryEnum.fromInt(getIntValue(SILENT_ALARM_SOUND_KEY, 2));
    }

    @Override
    public void setSilentAlarmSoundOption(PushRingtoneCategoryEnum pushRingtoneCategoryEnum) {
        putIntValue(SILENT_ALARM_SOUND_KEY, pushRingtoneCategoryEnum.toInt());
    }

    @Override
    public String getSilentAlarmSoundUri() {
        return getString(SILENT_ALARM_SOUND_URI_KEY, "");
    }

    @Override
    public void setSilentAlarmSoundUri(String uri) {
        putString(SILENT_ALARM_SOUND_URI_KEY, uri);
    }

    @Override
    public PushRingtoneCategoryEnum getNonAlarmSoundOption() {
        return PushRingtoneCategoryEnum.fromInt(getIntValue(NON_ALARM_SOUND_KEY, 0));
    }

    @Override
    public void setNonAlarmSoundOption(PushRingtoneCategoryEnum pushRingtoneCategoryEnum) {
        putIntValue(NON_ALARM_SOUND_KEY, pushRingtoneCategoryEnum.toInt());
    }

    @Override
    public String getNonAlarmSoundUri() {
        return getString(NON_ALARM_SOUND_URI_KEY, "");
    }

    @Override
    public void setNonAlarmSoundUri(String uri) {
        putString(NON_ALARM_SOUND_URI_KEY, uri);
    }

    @Override
    public boolean hasRegisteredRingtoneSettings() {
        return getBooleanValue(HAS_REGISTERED_RINGTONE_SETTINGS_KEY);
    }

    @Override
    public void setHasRegisteredRingtoneSettings() {
        // A one-way flag: it is only ever set to "true", and no method of this class removes it.
        putString(HAS_REGISTERED_RINGTONE_SETTINGS_KEY, "true");
    }
    //endregion

    //region notification channels
    /**
     * A channel's settings cannot change once created, so a changed channel gets a new id.
     */
    public String getAlarmNotificationChannelID() {
        // Returns this built-in id until updateAlarmNotificationChannelID stores another; after
        // that the stored id is returned, and the other three channels work the same way.
        return getString(ALARM_CHANNEL_ID_KEY, "alarm_notifications");
    }

    public void updateAlarmNotificationChannelID(String channelId) {
        putString(ALARM_CHANNEL_ID_KEY, channelId);
    }

    public String getSilentAlarmNotificationChannelID() {
        return getString(SILENT_ALARM_CHANNEL_ID_KEY, "silent_alarm_notifications");
    }

    public void updateSilentAlarmNotificationChannelID(String channelId) {
        putString(SILENT_ALARM_CHANNEL_ID_KEY, channelId);
    }

    public String getDoorbellNotificationChannelID() {
        return getString(DOORBELL_CHANNEL_ID_KEY, "doorbell_notifications");
    }

    public void updateDoorbellNotificationChannelID(String channelId) {
        putString(DOORBELL_CHANNEL_ID_KEY, channelId);
    }

    public String getNormalNotificationChannelID() {
        return getString(NORMAL_CHANNEL_ID_KEY, "normal_notifications");
    }

    public void updateNormalNotificationChannelID(String channelId) {
        putString(NORMAL_CHANNEL_ID_KEY, channelId);
    }
    //endregion

    //region geofencing
    @Override
    public boolean getGeoFenceIsEnabled() {
        // Reads false when nothing is stored, so geofencing starts switched off.
        return getBooleanValue(GEO_FENCE_ENABLED_KEY);
    }

    @Override
    public void setGeoFenceIsEnabled(boolean isEnabled) {
        putString(GEO_FENCE_ENABLED_KEY, String.valueOf(isEnabled));
    }

    @Override
    public String getGeoFencePassword() {
        try {
            // With no stored password, the null default goes straight to decrypt.
            return new Encryptor(mContext).decrypt(getString(GEO_FENCE_PASSWORD_KEY, null));
        } catch (AlarmException e) {
            // A password that can no longer be decrypted reads as none, as if geo-services were never switched on.
            return null;
        }
    }

    @Override
    public void setGeoFencePassword(String password) {
        // As with the passcode, only the encrypted text is stored, under its own key.
        putString(GEO_FENCE_PASSWORD_KEY, new Encryptor(mContext).encrypt(password));
    }

    @Override
    public void clearGeoFencePassword() {
        remove(GEO_FENCE_PASSWORD_KEY);
    }
    //endregion
}
