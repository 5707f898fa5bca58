package com.lorvirio.alarmmobile.core.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * Reads the device settings that make location tracking unreliable: Wi-Fi off, battery saving,
 * and location not in high accuracy mode.
 */
public class AndroidServiceManager
{
    private final Context mContext;

    public AndroidServiceManager(Context context)
    {
        mContext = context.getApplicationContext();
    }

    public boolean isWifiEnabled()
    {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * Battery saver of the whole device.
     */
    public boolean isBatteryOptimizationOnForDevice()
    {
        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isPowerSaveMode();
    }

    /**
     * Battery optimization of this app (the app is not exempt from Doze).
     */
    public boolean isBatteryOptimizationOnForApp()
    {
        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && !powerManager.isIgnoringBatteryOptimizations(mContext.getPackageName());
    }

    /**
     * One of the Settings.Secure.LOCATION_MODE_... values.
     */
    public int getLocationServicesMode()
    {
        return Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
    }

    /**
     * True when nothing of the above hinders location tracking.
     */
    public boolean isLocationOptimized()
    {
        return isWifiEnabled()
                && !isBatteryOptimizationOnForDevice()
                && !isBatteryOptimizationOnForApp()
                && getLocationServicesMode() == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
    }
}
