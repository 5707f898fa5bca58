package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

/**
 * A camera firmware version that cannot be installed from the app.
 */
public class VideoFirmwareException {
    private String mFirmwareVersion;

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        mFirmwareVersion = firmwareVersion;
    }
}
