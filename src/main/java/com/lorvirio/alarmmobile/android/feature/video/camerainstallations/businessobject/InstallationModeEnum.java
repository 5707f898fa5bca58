package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

/**
 * How a camera joins the network during installation: over its own access point, over Bluetooth
 * (BLE), or found on the local network and added through the VPN.
 */
public enum InstallationModeEnum {
    AP_MODE(0, true),
    BLE_MODE(1, false),
    VPN_MODE(2, true);

    private final int mModeId;
    private final boolean mIsEnabled;

    InstallationModeEnum(int modeId, boolean isEnabled) {
        mModeId = modeId;
        mIsEnabled = isEnabled;
    }

    /**
     * BLE installs are carried out in AP mode, so BLE is never offered as the mode to use.
     */
    public boolean isEnabled() {
        return mIsEnabled;
    }

    public int getValue() {
        return mModeId;
    }

    public static InstallationModeEnum fromModeId(int modeId) {
        for (InstallationModeEnum mode : values()) {
            if (mode.mModeId == modeId) {
                return mode;
            }
        }
        return AP_MODE;
    }
}
