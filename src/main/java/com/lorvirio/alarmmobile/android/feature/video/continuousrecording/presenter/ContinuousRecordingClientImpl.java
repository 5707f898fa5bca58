/*
 * Turns each continuous recording call into a web service request for the currently selected
 * customer and queues it through the base client. Dates are sent as GMT-formatted strings.
 * isUpdateRelevant marks the device list, events and stream requests as relevant. The end-stream
 * request is not among them, so its reply is not treated as an update.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.presenter;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.request.EndCloudRecordingStreamRequest;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.request.GetContinuousRecordingDeviceListRequest;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.request.GetContinuousRecordingEventsRequest;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.request.GetContinuousRecordingStreamRequest;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

import java.util.Date;

public class ContinuousRecordingClientImpl extends AlarmClientImpl implements ContinuousRecordingClient {

    public ContinuousRecordingClientImpl(AlarmApplication application, IRequestProcessor processor, AlarmClient.AlarmClientListener clientListener) {
        super(application, processor, clientListener);
    }

    @Override
    public boolean isUpdateRelevant(String requestName) {
        // Requests are matched by their canonical class name. A request class left out here is not
        // treated as relevant.
        return GetContinuousRecordingDeviceListRequest.class.getCanonicalName().equals(requestName)
                || GetContinuousRecordingEventsRequest.class.getCanonicalName().equals(requestName)
                || GetContinuousRecordingStreamRequest.class.getCanonicalName().equals(requestName);
    }

    @Override
    public void getContinuousRecordingDeviceList(boolean excludeCloudRecording, boolean excludeSDCardRecording) {
        // Recorders (SVRs) have their own tab.
        queueBaseModelRequest(new GetContinuousRecordingDeviceListRequest(mAlarmApplication.getSelectedCustomerId(), true, excludeCloudRecording, excludeSDCardRecording));
    }

    @Override
    public void getContinuousRecordingEvents(int deviceId, Date startDate, Date endDate, boolean excludeCloudRecording, boolean excludeSDCardRecording) {
        // Both ends of the window are formatted in GMT, so the server gets the same instant
        // whatever the phone's time zone.
        queueBaseModelRequest(new GetContinuousRecordingEventsRequest(mAlarmApplication.getSelectedCustomerId(), deviceId,
                BaseStringUtils.getGmtDateFormatted(startDate), BaseStringUtils.getGmtDateFormatted(endDate), excludeCloudRecording, excludeSDCardRecording));
    }

    @Override
    public void getContinuousRecordingStream(int deviceId, Date startDate, Date endDate) {
        // This call always asks for a cloud recording stream: the type is fixed to CLOUD_RECORDING
        // and the two extra arguments are null. SD card playback does not go through this call.
        queueBaseModelRequest(new GetContinuousRecordingStreamRequest(mAlarmApplication.getSelectedCustomerId(), deviceId,
                BaseStringUtils.getGmtDateFormatted(startDate), BaseStringUtils.getGmtDateFormatted(endDate), null, null, ContinuousVideoDeviceEnum.CLOUD_RECORDING));
    }

    @Override
    public void endContinuousRecordingStream(int deviceId, ContinuousVideoDeviceEnum deviceType, String token, String appId) {
        // The token and app id come from an earlier stream response. They name the server-side
        // stream to end.
        queueBaseModelRequest(new EndCloudRecordingStreamRequest(mAlarmApplication.getSelectedCustomerId(), deviceId, deviceType, token, appId));
    }
}
