package com.lorvirio.alarmmobile.android.presenter.doorbell;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.webservice.response.GetCurrentDoorbellSettingsResponse;

/**
 * Client for doorbell settings requests. Results arrive through the AlarmClient listener rather
 * than as return values.
 */
public interface DoorbellSettingsClient extends AlarmClient
{
    /**
     * Request current doorbell settings by id
     * @param deviceId  id of doorbell to get settings from
     * @param customerId the customer ID
     */
    void getDoorbellSettings(int deviceId, int customerId);

    /**
     * Request recording schedules by id
     * @param deviceId  id of doorbell to get schedules from
     * @param macAddress the mac address for the doorbell
     * @param isNestCamera true if this is a nest camera
     */
    void getRecordingSchedules(int deviceId, String macAddress, boolean isNestCamera);

    /**
     * Save settings for doorbell by id
     * @param deviceId  id of doorbell to save settings for
     * @param customerId id of customer doorbell is from
     * @param settings  settings to save
     */
    void saveDoorbellSettings(int deviceId, int customerId, GetCurrentDoorbellSettingsResponse settings);

    /**
     * Delete doorbell by id
     * @param deviceId  id of doorbell to delete
     * @param customerId the customer to whom this device is registered
     */
    void deleteDoorbell(int deviceId, int customerId);

    /**
     * Request doorbell battery level by id
     * @param deviceId  id of doorbell to check battery level
     * @param macAddress the mac address for the doorbell
     */
    void getDoorbellBatteryLevel(int deviceId, String macAddress);

}
