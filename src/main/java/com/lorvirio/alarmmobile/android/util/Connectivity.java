/*
 * Reports whether the device has an active network and what kind it is. Every public method goes
 * through getNetworkCapabilities, and a null result means no connection. getUserCurrentNetworkName
 * turns the transport type into a localized label.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.lorvirio.alarmmobile.android.moni.R;

public class Connectivity {

    public static boolean isConnected(Context context) {
        return getNetworkCapabilities(context) != null;
    }

    public static boolean isConnectedWifi(Context context) {
        NetworkCapabilities capabilities = getNetworkCapabilities(context);
        return (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
    }

    public static String getUserCurrentNetworkName(Context context) {
        NetworkCapabilities capabilities = getNetworkCapabilities(context);
        if (capabilities == null) {
            return context.getString(R.string.not_connected);
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return context.getString(R.string.wifi);
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return context.getString(R.string.cellular);
        }
        return context.getString(R.string.unknown_network);
    }

    public static NetworkCapabilities getNetworkCapabilities(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When there is no active network, getActiveNetwork returns null and the capabilities
        // lookup yields null, which callers treat as disconnected.
        return connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
    }
}
