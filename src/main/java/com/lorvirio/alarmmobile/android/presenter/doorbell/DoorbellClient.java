package com.lorvirio.alarmmobile.android.presenter.doorbell;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;

/**
 * Fetches the doorbell cameras of the customer.
 */
public interface DoorbellClient extends AlarmClient {

    void getDoorbellCameraList(int customerId);

    /**
     * Asks for stream qualities the device can show, up to the given size.
     */
    void getDoorbellCameraList(int customerId, int maxHeight, int maxWidth);
}
