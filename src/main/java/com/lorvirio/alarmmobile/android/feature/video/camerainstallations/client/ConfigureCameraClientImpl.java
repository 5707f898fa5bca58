/*
 * Turns each camera configuration call into a web request and hands it to queueBaseModelRequest
 * from AlarmClientImpl. Every request carries the customer id read from the application at call
 * time, so it goes out for whichever customer is selected when the method runs. isUpdateRelevant
 * lets the base client pick out results for the five request types this class builds, matched by
 * canonical class name.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.DeviceProgressInput;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.DeviceProgressInputsList;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetAllUninstalledDevicesInCurrentNetworkRequest;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetCameraInstallationProgressRequest;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetDeviceInstallationProgressRequest;
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilitiesHelper;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

import java.util.ArrayList;
import java.util.List;

public class ConfigureCameraClientImpl extends AlarmClientImpl implements ConfigureCameraClient {
    public ConfigureCameraClientImpl(AlarmApplication alarmApplication, IRequestProcessor processor,
                                     AlarmClient.AlarmClientListener listener) {
        super(alarmApplication, processor, listener);
    }

    /**
     * Compares the finished request's name with canonical class names; a name of any other request
     * type, or null, gives false.
     */
    @Override
    public boolean isUpdateRelevant(String requestName) {
        return GetCameraInstallationProgressRequest.class.getCanonicalName().equals(requestName)
                || GetDeviceInstallationProgressRequest.class.getCanonicalName().equals(requestName)
                || GetAllUninstalledDevicesInCurrentNetworkRequest.class.getCanonicalName().equals(requestName)
                || GetCameraListRequest.class.getCanonicalName().equals(requestName)
                || GetDoorbellCameraListRequest.class.getCanonicalName().equals(requestName);
    }

    @Override
    public void sendGetInstallationProgressRequest(String macAddress) {
        queueBaseModelRequest(new GetCameraInstallationProgressRequest(mAlarmApplication.getSelectedCustomerId(),
                macAddress));
    }

    /**
     * Queues the network scan with a new empty type-id list, while the search client passes a
     * caller's list or keyword to the same request class.
     */
    public void sendGetAllUninstalledDevicesInCurrentNetworkRequest() {
        queueBaseModelRequest(new GetAllUninstalledDevicesInCurrentNetworkRequest(
                mAlarmApplication.getSelectedCustomerId(),
                new ArrayList<Integer>()));
    }

    @Override
    public void sendGetDeviceInstallationProgressRequest(List<DeviceProgressInput> deviceProgressBodyList) {
        // Wraps the caller's list in DeviceProgressInputsList so the request gets a single body
        // object; this method does not check the list or its entries.
        queueBaseModelRequest(new GetDeviceInstallationProgressRequest(
                mAlarmApplication.getSelectedCustomerId(),
                new DeviceProgressInputsList(deviceProgressBodyList)));
    }

    /**
     * Tell the application to update the list of installed camera info.
     */
    @Override
    public void updateCameraList(boolean initialUpdate) {
        // The flag goes to GetCameraListRequest as given; the interface calls the same parameter
        // initialLoad.
        queueBaseModelRequest(new GetCameraListRequest(mAlarmApplication.getSelectedCustomerId(), initialUpdate));
    }

    /**
     * Tell the application to update the list of doorbell camera info.
     */
    @Override
    public void updateDoorbellList() {
        // A new helper is built from the application context on each call, so the request carries
        // this device's current maximum resolution.
        ResolutionCapabilitiesHelper resolutionCapabilities = new ResolutionCapabilitiesHelper(
                mAlarmApplication.getContext());

        // After the customer id, the helper's maximum height is passed before its maximum width.
        queueBaseModelRequest(new GetDoorbellCameraListRequest(mAlarmApplication.getSelectedCustomerId(),
                resolutionCapabilities.getMaxHeight(), resolutionCapabilities.getMaxWidth()));
    }
}
