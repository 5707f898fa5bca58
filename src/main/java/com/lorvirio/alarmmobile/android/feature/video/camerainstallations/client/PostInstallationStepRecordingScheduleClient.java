/*
 * Fetches a camera's recording schedules by device id and MAC address, with a flag for Nest
 * cameras.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;

public interface PostInstallationStepRecordingScheduleClient extends AlarmClient {
    void getRecordingSchedules(int deviceId, String macAddress, boolean isNestCamera);
}
