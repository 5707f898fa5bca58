/*
 * Wi-Fi provisioner page client whose two overrides make the page always show the blank-networks
 * text, and always show the password field whatever encryption type is selected.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;

public class SkybellSelectedNetworkAutoWifiProvisionerPageClient extends DefaultSelectedNetworkWifiProvisionerPageClient
{
    @Override
    public boolean shouldShowBlankNetworksText()
    {
        return true;
    }

    @Override
    public boolean shouldShowPasswordField(WirelessEncryptionProperties selectedEncryptionType)
    {
        return true;
    }
}
