/*
 * Holds one stored Wi-Fi network as plain fields: SSID, encrypted password, numeric encryption and
 * algorithm types, the kind of network device, and the names of devices on that network. Nothing
 * is checked or converted here, so callers read back exactly what they set.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

import java.util.ArrayList;
import java.util.List;

/**
 * A Wi-Fi network whose credentials the account already holds, and the devices already on it.
 * The password comes encrypted (Base64) and is decrypted only when provisioning.
 */
public class StoredWifiCredentials {
    private String mSsid;
    private String mEncryptedPassword;
    private int mEncryptionType;
    private int mAlgorithmType;
    /**
     * Starts as UNKNOWN, so a record whose device type was never set still returns a non-null
     * value.
     */
    private NetworkDeviceTypeEnum mNetworkDeviceType = NetworkDeviceTypeEnum.UNKNOWN;
    /**
     * Starts as an empty list. The getter hands out this same list and the setter keeps the
     * caller's list, so a change made through either reference shows up here.
     */
    private List<String> mDeviceNamesOnNetwork = new ArrayList<>();

    public String getSsid() {
        return mSsid;
    }

    public void setSsid(String ssid) {
        mSsid = ssid;
    }

    public String getEncryptedPassword() {
        return mEncryptedPassword;
    }

    public void setEncryptedPassword(String encryptedPassword) {
        mEncryptedPassword = encryptedPassword;
    }

    public int getEncryptionType() {
        return mEncryptionType;
    }

    public void setEncryptionType(int encryptionType) {
        mEncryptionType = encryptionType;
    }

    public int getAlgorithmType() {
        return mAlgorithmType;
    }

    public void setAlgorithmType(int algorithmType) {
        mAlgorithmType = algorithmType;
    }

    public NetworkDeviceTypeEnum getNetworkDeviceType() {
        return mNetworkDeviceType;
    }

    public void setNetworkDeviceType(NetworkDeviceTypeEnum networkDeviceType) {
        mNetworkDeviceType = networkDeviceType;
    }

    public List<String> getDeviceNamesOnNetwork() {
        return mDeviceNamesOnNetwork;
    }

    public void setDeviceNamesOnNetwork(List<String> deviceNamesOnNetwork) {
        mDeviceNamesOnNetwork = deviceNamesOnNetwork;
    }
}
