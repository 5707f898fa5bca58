package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;

/**
 * The page for a network the camera did not list: its name and encryption are entered by hand,
 * and the password when that encryption needs one.
 */
public class DefaultOtherNetworkWifiProvisionerPageClient implements WifiProvisionerPageClient {

    @Override
    public boolean isOtherNetwork() {
        return true;
    }

    @Override
    public boolean isManual() {
        return true;
    }

    @Override
    public boolean shouldShowSsidLayout() {
        return true;
    }

    @Override
    public boolean shouldShowSsidVisibilityLayout() {
        return false;
    }

    @Override
    public boolean shouldShowEncryptionPropertiesLayout() {
        return true;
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
