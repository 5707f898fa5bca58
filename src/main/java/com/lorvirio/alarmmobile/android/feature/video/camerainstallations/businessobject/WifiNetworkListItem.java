/*
 * Plain holder for one network entry: name, password, signal strength, a stored flag, and the
 * encryption type and algorithm objects. CommandResponseParser fills in the name, strength,
 * encryption and algorithm from a site survey line, and leaves the password null and the stored
 * flag false.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

/**
 * A Wi-Fi network offered for the camera to join: one the camera found in its site survey, or a
 * stored one.
 */
public class WifiNetworkListItem {
    private String mWifiName;
    private String mPassword;
    private int mNetworkStrength;
    private boolean mIsStoredWifi;
    /**
     * Null when the survey line had no security name, or had one missing from the server's list of
     * encryption types.
     */
    private WirelessEncryptionProperties mEncryption;
    /**
     * Null in the same cases, for the cipher name.
     */
    private WirelessEncryptionAlgorithmProperties mEncryptionAlgorithm;

    public String getWifiName() {
        return mWifiName;
    }

    public void setWifiName(String wifiName) {
        mWifiName = wifiName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    /**
     * Signal strength in percent.
     */
    public int getNetworkStrength() {
        return mNetworkStrength;
    }

    public void setNetworkStrength(int networkStrength) {
        mNetworkStrength = networkStrength;
    }

    public boolean isStoredWifi() {
        return mIsStoredWifi;
    }

    public void setStoredWifi(boolean storedWifi) {
        mIsStoredWifi = storedWifi;
    }

    public WirelessEncryptionProperties getEncryption() {
        return mEncryption;
    }

    public void setEncryption(WirelessEncryptionProperties encryption) {
        mEncryption = encryption;
    }

    public WirelessEncryptionAlgorithmProperties getEncryptionAlgorithm() {
        return mEncryptionAlgorithm;
    }

    public void setEncryptionAlgorithm(WirelessEncryptionAlgorithmProperties encryptionAlgorithm) {
        mEncryptionAlgorithm = encryptionAlgorithm;
    }
}
