/*
 * Builds search requests for uninstalled devices and queues them through AlarmClientImpl, each
 * with the customer id selected at call time. The two sendGetDevicesRequest overloads build the
 * same network scan request, one from a type-id list and one from a keyword. The two MAC lookups
 * use separate request classes, and isUpdateRelevant accepts exactly the three request classes
 * built here.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetAllUninstalledDevicesInCurrentNetworkRequest;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetCamerasByMacAddressRequest;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetDeviceByMacAddressRequest;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

import java.util.List;

public class SearchUninstalledDevicesClientImpl extends AlarmClientImpl implements SearchUninstalledDevicesClient {


    public SearchUninstalledDevicesClientImpl(AlarmApplication alarmApplication, IRequestProcessor processor,
                                              AlarmClient.AlarmClientListener listener) {
        super(alarmApplication, processor, listener);
    }

    /**
     * Matching is by canonical class name, so results of any other request, or a null name, return
     * false.
     */
    @Override
    public boolean isUpdateRelevant(String requestName) {
        return GetAllUninstalledDevicesInCurrentNetworkRequest.class.getCanonicalName().equals(requestName)
                || GetCamerasByMacAddressRequest.class.getCanonicalName().equals(requestName)
                || GetDeviceByMacAddressRequest.class.getCanonicalName().equals(requestName);
    }

    /**
     * The type-id list is passed on without being checked here; ConfigureCameraClientImpl sends
     * this request with an empty list.
     */
    public void sendGetDevicesRequest(List<Integer> deviceTypeIdList) {
        queueBaseModelRequest(new GetAllUninstalledDevicesInCurrentNetworkRequest(
                mAlarmApplication.getSelectedCustomerId(), deviceTypeIdList));
    }

    @Override
    public void sendGetDevicesRequest(String searchKeyword) {
        queueBaseModelRequest(new GetAllUninstalledDevicesInCurrentNetworkRequest(
                mAlarmApplication.getSelectedCustomerId(), searchKeyword));
    }

    @Override
    public void sendGetCamerasByMacAddress(String mac) {
        // A camera lookup and a device lookup for the same MAC string use different request
        // classes, so isUpdateRelevant receives different request names for the two.
        queueBaseModelRequest(new GetCamerasByMacAddressRequest(
                mAlarmApplication.getSelectedCustomerId(), mac));
    }

    @Override
    public void sendGetDevicesByMacAddress(String mac) {
        queueBaseModelRequest(new GetDeviceByMacAddressRequest(
                mAlarmApplication.getSelectedCustomerId(), mac));
    }
}
