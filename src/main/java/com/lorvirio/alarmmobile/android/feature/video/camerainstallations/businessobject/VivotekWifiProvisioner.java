package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

import com.lorvirio.alarmmobile.android.webservice.response.WifiProvisionItem;

/**
 * The Wi-Fi values sent to the app's own (ADC) cameras; they take the values as the user entered
 * them.
 */
public class VivotekWifiProvisioner extends WifiProvisionItem {
}
