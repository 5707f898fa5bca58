package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;

/**
 * What one page of the Wi-Fi setup pager asks for: the network picked from the camera's list, or
 * another network typed in, set up automatically or with the encryption chosen by hand.
 */
public interface WifiProvisionerPageClient {
    boolean isOtherNetwork();

    boolean isManual();

    boolean shouldShowSsidLayout();

    boolean shouldShowSsidVisibilityLayout();

    boolean shouldShowEncryptionPropertiesLayout();

    boolean shouldShowBlankNetworksText();

    boolean shouldShowPasswordField(WirelessEncryptionProperties selectedEncryptionType);
}
