package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;
import com.lorvirio.alarmmobile.android.webservice.response.WifiProvisionItem;

import java.util.List;

/**
 * The Wi-Fi values sent to Sercomm cameras. These need an encryption value in every command, so
 * when none was chosen the first encryption type the server allows choosing by hand is sent.
 */
public class SercommWifiProvisionItem extends WifiProvisionItem {

    private static final int ENCRYPTION_ITEM = 11;

    private final List<WirelessEncryptionProperties> mEncryptionProperties;

    public SercommWifiProvisionItem(List<WirelessEncryptionProperties> encryptionProperties) {
        mEncryptionProperties = encryptionProperties;
    }

    @Override
    public String getItem(int key) {
        String value = super.getItem(key);
        if (value == null && key == ENCRYPTION_ITEM && mEncryptionProperties != null) {
            for (WirelessEncryptionProperties properties : mEncryptionProperties) {
                if (properties.isManualSelectionAllowed()) {
                    return properties.getPayloadValue();
                }
            }
        }
        return value;
    }
}
