/*
 * Turns the automatic other-network page into its manual variant: it reports itself as manual,
 * shows the encryption properties layout, and shows the password field for every encryption
 * setting, inheriting the rest.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;

public class SkybellOtherNetworkManualWifiProvisionerPageClient extends
        SkybellOtherNetworkAutoWifiProvisionerPageClient {

    @Override
    public boolean isManual() {
        return true;
    }

    @Override
    public boolean shouldShowEncryptionPropertiesLayout() {
        return true;
    }

    @Override
    public boolean shouldShowPasswordField(WirelessEncryptionProperties item) {
        return true;
    }
}
