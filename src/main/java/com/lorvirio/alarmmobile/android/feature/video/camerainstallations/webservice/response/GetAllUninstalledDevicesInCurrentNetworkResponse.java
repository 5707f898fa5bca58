/*
 * Holds the cameras a network lookup returned. It can hand back only those still free to offer,
 * leaving out any without a MAC address and any already in the set being installed.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraOfSelectedModel;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class GetAllUninstalledDevicesInCurrentNetworkResponse extends BaseResponse {
    /**
     * Starts empty, so the filter works before any setter call; the setter keeps the passed list
     * itself.
     */
    private List<CameraOfSelectedModel> mCameraList = new ArrayList<>();

    public List<CameraOfSelectedModel> getCameraList() {
        return mCameraList;
    }

    public void setCameraList(List<CameraOfSelectedModel> cameraList) {
        mCameraList = cameraList;
    }

    /**
     * The cameras found, without those already being installed (compared by lower case MAC
     * address) and those with no MAC address.
     */
    public List<CameraOfSelectedModel> getFilteredCameraList(Set<String> currentInstallingIds) {
        List<CameraOfSelectedModel> filtered = new ArrayList<>();
        for (CameraOfSelectedModel camera : mCameraList) {
            String macAddress = camera.getMacAddress();
            // The set is probed with the lower-cased MAC, so it must hold lower-case entries:
            // "A4:BC" is skipped only if the set has "a4:bc". Null and empty are tested first, so
            // toLowerCase never sees null.
            if (macAddress == null || macAddress.isEmpty() || currentInstallingIds.contains(macAddress.toLowerCase(Locale.getDefault()))) {
                continue;
            }
            filtered.add(camera);
        }
        return filtered;
    }
}
