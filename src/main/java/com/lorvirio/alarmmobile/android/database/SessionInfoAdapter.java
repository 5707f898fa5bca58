/*
 * Declares a store for per-install and per-user session values: customer id, passcode and failed
 * attempts, login tokens, UI state, app version, biometrics and ringtone choices. Values come as
 * getter/setter pairs, and many also have a clear method that removes the value instead of
 * overwriting it.
 */
package com.lorvirio.alarmmobile.android.database;

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.PushRingtoneCategoryEnum;
import com.lorvirio.alarmmobile.android.util.AlarmException;

public interface SessionInfoAdapter {

    int getCustomerId();

    void setCustomerId(int customerId);

    /**
     * Only this getter declares AlarmException, so callers reading the passcode must handle that
     * failure.
     */
    String getPasscode() throws AlarmException;

    void setPasscode(String passcode);

    void setTfaUid(String tfaUid);

    String getTfaUid();

    void setSeamlessLoginToken(String seamlessLoginToken);

    String getSeamlessLoginToken();

    void setDashboardPosition(float position);

    float getDashboardPosition();

    void clearCustomerId();

    void clearPasscode();

    /**
     * Clears a value with no getter or setter in this interface, as do clearCarSelected,
     * clearUnitDescription and clearTimeZoneSetting.
     */
    void clearPanelType();

    void clearSeamlessLoginToken();

    void clearCarSelected();

    void clearSelectedThermostat();

    void clearDashboardPosition();

    void clearUnitDescription();

    void setInstallationUid(String uid);

    String getInstallationUid();

    void setVersionCode(int versionCode);

    int getVersionCode();

    void setVersionName(String versionName);

    String getVersionName();

    void setPasscodeAttempts(int attempts);

    int getPasscodeAttempts();

    void clearPasscodeAttempts();

    /**
     * Write-only here: no matching getter is declared.
     */
    void setCultureString(String cultureString);

    void setScheduleTutorialCompleted(boolean hasCompletedTutorial);

    boolean isScheduleTutorialCompleted();

    void setBiometricsEnabled(boolean isEnabled);

    boolean getBiometricsEnabled();

    void clearBiometricsEnabled();

    int getSelectedThermostat();

    void setSelectedThermostat(int selectedThermostat);

    /**
     * Each sound category (alarm, non-alarm, silent) keeps an enum choice and a separate URI
     * string, set independently.
     */
    void setAlarmSoundOption(PushRingtoneCategoryEnum pushRingtoneCategoryEnum);

    PushRingtoneCategoryEnum getAlarmSoundOption();

    String getAlarmSoundUri();

    void setAlarmSoundUri(String uri);

    void setNonAlarmSoundOption(PushRingtoneCategoryEnum pushRingtoneCategoryEnum);

    PushRingtoneCategoryEnum getNonAlarmSoundOption();

    String getNonAlarmSoundUri();

    void setNonAlarmSoundUri(String uri);

    void setSilentAlarmSoundOption(PushRingtoneCategoryEnum pushRingtoneCategoryEnum);

    PushRingtoneCategoryEnum getSilentAlarmSoundOption();

    String getSilentAlarmSoundUri();

    void setSilentAlarmSoundUri(String uri);

    void setVideoResolutions(String resolutions);

    String getVideoResolutions();

    void clearTimeZoneSetting();

    /**
     * Takes no argument, so it can only raise the flag; no method here clears it.
     */
    void setHasRegisteredRingtoneSettings();

    boolean hasRegisteredRingtoneSettings();
}
