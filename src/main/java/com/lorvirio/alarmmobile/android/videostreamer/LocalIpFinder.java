package com.lorvirio.alarmmobile.android.videostreamer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Work is to get the local IP from the Android device and pass is back through the interface.
 *
 *
 */
public class LocalIpFinder {

    /**
     * Both fields are read and written only while holding lock, from both the worker thread and
     * the main thread.
     */
    private MainThreadHandler mMainThreadHandler;
    private OnLocalIpResultListener mListener;

    /*
     * Should protect the mainThreadHandler and the listener as they are both used and unregistered
     * in a separate thread.
     */
    private final Object lock = new Object();

    /**
     * A new registration replaces any earlier one, so only the latest listener can receive a
     * result.
     */
    private void registerListener(OnLocalIpResultListener listener, MainThreadHandler mainThreadHandler) {

        synchronized (lock) {
            mListener = listener;
            // need to have the handler in order to send some updates to the listener on the UI thread
            mMainThreadHandler = mainThreadHandler;
        }
    }

    /**
     * Unregister the listener from receiving IP results.
     */
    public void unregisterListener() {

        synchronized (lock) {
            // might leak without the following two lines
            mListener = null;
            mMainThreadHandler = null;
        }
    }


    private void updateListener(final boolean isSuccess, final String ip) {

        synchronized (lock) {

            // If the listener was unregistered before a result arrived, the result is dropped.
            if (mMainThreadHandler == null) {
                return;
            }

            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {

                    synchronized (lock) {
                        // The listener may have been unregistered between post and run. It is also
                        // nulled after one delivery, so each findLocalIp call produces at most one
                        // callback.
                        if (mListener == null) return;

                        // Send the result back to the listener.
                        mListener.onLocalIpResult(isSuccess && !TextUtils.isEmpty(ip), ip);

                        // might leak without the following two lines
                        mListener = null;
                        mMainThreadHandler = null;
                    }
                }
            });
        }
    }

    /**
     * Finds an IP address for the device, trying the VPN first, then wifi, then mobile data.
     *
     * @param context Used to access the application context.
     * @param listener Used to get a response of whether or not an IP is found.
     * @param mainThreadHandler used for outputing the string to the UI thread.
     */
    public void findLocalIp(final Context context, OnLocalIpResultListener listener, final MainThreadHandler mainThreadHandler) {

        registerListener(listener, mainThreadHandler);
        // The VPN search runs on a new background thread, and this callback is invoked on that
        // thread.
        getLocalIp(true, new OnLocalIpResultListener() {
            @Override
            public void onLocalIpResult(boolean isSuccess, String ip) {

                // Success here means an interface whose name starts with "tun" had a non-loopback
                // IPv4 address.
                if (isSuccess) {
                    // vpn succeeded
                    if(AlarmVideoLogger.isDebug()) {
                        AlarmVideoLogger.d("VPN IP: " + ip);
                    }
                    updateListener(true, ip);
                    return;
                }

                // post back to the main thread before getting the local wifi ip
                synchronized (lock) {

                    // Unregistering during the VPN search ends the chain here, so no wifi or
                    // mobile lookup follows.
                    if (mMainThreadHandler == null) {
                        return;
                    }

                    mMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The wifi lookup runs on the main thread. A mobile lookup, if needed,
                            // starts another background thread.
                            findWifiOrMobileIp(context);
                        }
                    });
                }
            }
        });
    }

    /*
     * Finds a wifi or mobile data IP if the VPN IP was not found.
     */
    private void findWifiOrMobileIp(Context context) {

        // Null both when wifi is not connected and when the wifi manager reports address 0.
        String wifiIp = getWifiIp(context);

        if (wifiIp == null) {
            // wifi is not connected. attempting to find a mobile data IP
            getLocalIp(false, new OnLocalIpResultListener() {
                @Override
                public void onLocalIpResult(boolean isSuccess, String ip) {
                    if(AlarmVideoLogger.isDebug()) {
                        AlarmVideoLogger.d("Mobile IP: " + ip);
                    }
                    // The fallback takes the first non-loopback IPv4 address of any interface. It
                    // is not limited to a cellular interface.
                    updateListener(isSuccess, ip);
                }
            });
        } else {
            // wifi already connected and found the IP
            if(AlarmVideoLogger.isDebug()) {
                AlarmVideoLogger.d("Wifi IP: " + wifiIp);
            }
            updateListener(true, wifiIp);
        }

    }

    /*
     * Searches for the wifi IP address and returns as a formatted string.
     */
    private String getWifiIp(Context context) {

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Unlike the wifi manager, the connectivity manager is fetched from the given context, not
        // the application context.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connManager == null) {
            return null;
        }

        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // only obtain IP if wifi is already connected and it is accessible in the wifi manager
        if (networkInfo != null && networkInfo.isConnected() && wifiManager != null) {

            int ipAddress = wifiManager.getConnectionInfo().getIpAddress();

            return formatIpAddress(ipAddress);
        }

        return null;
    }

    /**
     * Finds the first local IP available from the device and calls the passed in callback.
     * @param checkForVpn if true, checks for VPN device network interface.
     */
    private void getLocalIp(final boolean checkForVpn, final LocalIpFinder.OnLocalIpResultListener callback) {

        // Each call starts its own thread with no cancellation. The callback is invoked on that
        // thread.
        new Thread(new Runnable() {

            // The VPN network interface.
            final String TUNNELLING_INTERFACE_PREFIX = "tun";

            public void run() {
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();

                        // Loopback interfaces are skipped whole.
                        if (intf.isLoopback()) continue;

                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();

                            // IPv6 addresses are ignored. Only IPv4 results are ever reported.
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                if (checkForVpn) {
                                    // The VPN is recognised by interface name prefix only.
                                    if (intf.getName().startsWith(TUNNELLING_INTERFACE_PREFIX)) {
                                        // found the VPN device
                                        updateListener(inetAddress);
                                        return;
                                    }
                                } else {
                                    // not looking for VPN. just return the first non loop back IPv4 address
                                    updateListener(inetAddress);
                                    return;
                                }
                            }
                        }
                    }

                    // no IP address to be found.
                    callback.onLocalIpResult(false, null);

                } catch (SocketException ex) {
                    AlarmVideoLogger.w(ex, "Unable to get network interfaces");
                    // A failure to list interfaces is reported as "not found". On the VPN pass,
                    // this continues the chain to wifi and mobile.
                    callback.onLocalIpResult(false, null);
                }
            }

            private void updateListener(InetAddress inetAddress) {
                // getAddress gives the bytes in network order, for example {192, 168, 1, 1}.
                String ipAddress = formatIpAddress(inetAddress.getAddress());
                callback.onLocalIpResult(!TextUtils.isEmpty(ipAddress), ipAddress);
            }
        }).start();
    }

    private String formatIpAddress(int ipAddress) {
        // Zero means no address, and the null result is treated as not found.
        if (ipAddress == 0) {
            return null;
        }
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.US, "%d.%d.%d.%d",
                (ipAddress & 0xff),
                (ipAddress >> 8 & 0xff),
                (ipAddress >> 16 & 0xff),
                (ipAddress >> 24 & 0xff));
    }

    private String formatIpAddress(byte[] ipAddress) {
        // Only 4-byte IPv4 addresses are formatted. Anything else yields null, which is reported
        // as a failure.
        if (ipAddress == null || ipAddress.length != 4) {
            return null;
        }
        // & 0xFF turns signed bytes into 0 to 255. The byte 0xC0 is -64 as a Java byte and prints
        // as 192.
        return String.valueOf(ipAddress[0] & 0xFF) + "." + (ipAddress[1] & 0xFF) + "." +
                (ipAddress[2] & 0xFF) + "." + (ipAddress[3] & 0xFF);
    }

    /**
     * Used for getting the resulting string of the IP address via a callback.
     */
    public interface OnLocalIpResultListener {

        /**
         * When isSuccess is false, ip may be null. Results passed to the registered listener are
         * never marked successful with an empty ip.
         */
        void onLocalIpResult(boolean isSuccess, String ip);
    }
}
