package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.List;

/**
 * The phone's Wi-Fi connection as camera and doorbell set-up needs it: which network it is on,
 * and routing the app's traffic over Wi-Fi while a device's own network has no internet.
 */
public class AlarmWifiManager {

    private static final String UNKNOWN_SSID = "<unknown ssid>";

    private final Context mContext;
    private final WifiManager mWifiManager;
    private final ConnectivityManager mConnectivityManager;

    public AlarmWifiManager(Context context) {
        mContext = context.getApplicationContext();
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    protected Context getContext() {
        return mContext;
    }

    protected WifiManager getWifiManager() {
        return mWifiManager;
    }

    /**
     * The name of the connected network without the quotes Android adds, or null when not
     * connected or the name is hidden (no location permission).
     */
    public String getConnectedSsid() {
        WifiInfo info = mWifiManager != null ? mWifiManager.getConnectionInfo() : null;
        if (info == null || info.getSSID() == null || UNKNOWN_SSID.equals(info.getSSID())) {
            return null;
        }
        String ssid = info.getSSID();
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The connected network's name, access point (BSSID) and security capabilities from the last
     * scan (empty when the access point was not in it); null when not connected.
     */
    public Triplet<String, String, String> getWifiNetworkInfo() {
        String ssid = getConnectedSsid();
        if (ssid == null) {
            return null;
        }
        String bssid = mWifiManager.getConnectionInfo().getBSSID();
        String capabilities = "";
        try {
            List<ScanResult> scanResults = mWifiManager.getScanResults();
            if (scanResults != null && bssid != null) {
                for (ScanResult result : scanResults) {
                    if (bssid.equalsIgnoreCase(result.BSSID)) {
                        capabilities = result.capabilities;
                        break;
                    }
                }
            }
        } catch (SecurityException e) {
            BaseLogger.w(e, "No permission to read Wi-Fi scan results");
        }
        return new Triplet<>(ssid, bssid, capabilities);
    }

    /**
     * With true, the app's connections go over Wi-Fi even when that network has no internet (a
     * camera's own access point); with false, the system chooses again.
     */
    public void setDefaultNetworkToWifi(boolean useWifi) {
        if (mConnectivityManager == null) {
            return;
        }
        Network wifiNetwork = null;
        if (useWifi) {
            for (Network network : mConnectivityManager.getAllNetworks()) {
                NetworkCapabilities capabilities = mConnectivityManager.getNetworkCapabilities(network);
                if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    wifiNetwork = network;
                    break;
                }
            }
            if (wifiNetwork == null) {
                BaseLogger.w("No Wi-Fi network to make the default");
                return;
            }
        }
        mConnectivityManager.bindProcessToNetwork(wifiNetwork);
    }
}
