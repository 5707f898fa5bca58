/*
 * Turns doorbell settings actions into request objects and queues each one through the inherited
 * queueBaseModelRequest. The device, customer and MAC details are passed straight through to each
 * request. isUpdateRelevant names the request classes whose results this client treats as its own.
 */
package com.lorvirio.alarmmobile.android.presenter.doorbell;

import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetCameraBatteryLevelRequest;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.DeleteCameraRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetCurrentDoorbellSettingsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetRecordingSchedulesRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SaveDoorbellSettingsRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetCurrentDoorbellSettingsResponse;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

public class DoorbellSettingsClientImpl extends AlarmClientImpl implements DoorbellSettingsClient
{

    public DoorbellSettingsClientImpl(AlarmApplication alarmApplication, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener listener)
    {
        super(alarmApplication, requestProcessor, listener);
    }

    @Override
    public boolean isUpdateRelevant(String requestClass)
    {
        // Compares canonical class names against four request types; any other name, including the
        // save settings request, yields false.
        return requestClass.equals(GetCurrentDoorbellSettingsRequest.class.getCanonicalName())
                || requestClass.equals(GetRecordingSchedulesRequest.class.getCanonicalName())
                || requestClass.equals(DeleteCameraRequest.class.getCanonicalName())
                || requestClass.equals(GetCameraBatteryLevelRequest.class.getCanonicalName());
    }

    @Override
    public void getDoorbellSettings(int deviceId, int customerId)
    {
        // Returns once the request is queued and produces no result itself.
        queueBaseModelRequest(new GetCurrentDoorbellSettingsRequest(deviceId, customerId));

    }

    @Override
    public void getRecordingSchedules(final int deviceId, final String macAddress, final boolean isNestCamera)
    {
        // The last constructor argument is always true here; the other three are the caller's
        // values.
        queueBaseModelRequest(new GetRecordingSchedulesRequest(deviceId, macAddress, isNestCamera, true));
    }

    @Override
    public void saveDoorbellSettings(int deviceId, int customerId, GetCurrentDoorbellSettingsResponse settings)
    {
        queueBaseModelRequest(new SaveDoorbellSettingsRequest(deviceId, customerId, settings));

    }

    @Override
    public void deleteDoorbell(int deviceId, int customerId)
    {
        queueBaseModelRequest(new DeleteCameraRequest(deviceId, customerId));
    }

    @Override
    public void getDoorbellBatteryLevel(int deviceId, String macAddress)
    {
        queueBaseModelRequest(new GetCameraBatteryLevelRequest(deviceId, macAddress));
    }

}
