/*
 * Sets up the provisioning page for the other-network case: the encryption properties are hidden,
 * the blank networks text and SSID visibility layout are shown, and all else is inherited.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter;

public class SkybellOtherNetworkAutoWifiProvisionerPageClient extends
        DefaultOtherNetworkWifiProvisionerPageClient {

    @Override
    public boolean isOtherNetwork() {
        return true;
    }

    @Override
    public boolean shouldShowEncryptionPropertiesLayout() {
        return false;
    }

    @Override
    public boolean shouldShowBlankNetworksText() {
        return true;
    }

    @Override
    public boolean shouldShowSsidVisibilityLayout() {
        return true;
    }
}
