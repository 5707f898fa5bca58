package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;

/**
 * The page for the network picked from the camera's list: only its password is asked for, and
 * only when its encryption needs one.
 */
public class DefaultSelectedNetworkWifiProvisionerPageClient implements WifiProvisionerPageClient {

    @Override
    public boolean isOtherNetwork() {
        return false;
    }

    @Override
    public boolean isManual() {
        return false;
    }

    @Override
    public boolean shouldShowSsidLayout() {
        return false;
    }

    @Override
    public boolean shouldShowSsidVisibilityLayout() {
        return false;
    }

    @Override
    public boolean shouldShowEncryptionPropertiesLayout() {
        return false;
    }

    @Override
    public boolean shouldShowBlankNetworksText() {
        return false;
    }

    @Override
    public boolean shouldShowPasswordField(WirelessEncryptionProperties selectedEncryptionType) {
        return selectedEncryptionType == null || selectedEncryptionType.isRequireAuth();
    }
}
