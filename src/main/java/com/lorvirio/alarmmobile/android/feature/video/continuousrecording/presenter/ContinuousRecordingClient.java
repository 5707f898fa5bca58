package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.presenter;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;

import java.util.Date;

public interface ContinuousRecordingClient extends AlarmClient {
    /**
     * Asks for the cameras that record continuously, leaving out the kinds of recording the user
     * may not see.
     */
    void getContinuousRecordingDeviceList(boolean excludeCloudRecording, boolean excludeSDCardRecording);

    /**
     * Asks for the recorded stretches and gaps of a camera between the two dates.
     */
    void getContinuousRecordingEvents(int deviceId, Date startDate, Date endDate, boolean excludeCloudRecording, boolean excludeSDCardRecording);

    /**
     * Asks where to play the camera's cloud recording from, starting at startDate.
     */
    void getContinuousRecordingStream(int deviceId, Date startDate, Date endDate);

    /**
     * Tells the server the cloud recording stream opened with this token is no longer watched.
     */
    void endContinuousRecordingStream(int deviceId, ContinuousVideoDeviceEnum deviceType, String token, String appId);
}
