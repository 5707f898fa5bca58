/*
 * Manual-entry variant of the Skybell auto page client. It reports itself as manual, hides the
 * SSID layout and shows the encryption properties layout, and it keeps the inherited password and
 * blank-networks behavior.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter;

public class SkybellSelectedNetworkManualWifiProvisionerPageClient extends SkybellSelectedNetworkAutoWifiProvisionerPageClient
{
    @Override
    public boolean isManual()
    {
        return true;
    }

    @Override
    public boolean shouldShowSsidLayout()
    {
        return false;
    }

    @Override
    public boolean shouldShowEncryptionPropertiesLayout()
    {
        return true;
    }
}
