/*
 * Sends diagnostic metadata and events to Firebase Crashlytics. init records device details and
 * fixed build identifiers as custom keys. initExtraProperties adds the device UID and needs the
 * application to be an AlarmApplication. The remaining methods forward custom integer keys, the
 * user id, log lines and non-fatal exceptions. Each call fetches the Crashlytics singleton rather
 * than keeping a reference.
 */
package com.lorvirio.alarmmobile.android.util;

import android.app.Application;

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashReporter {

    public static void init(Application application) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        crashlytics.setCustomKey("Manufacturer", BaseVersionUtils.getManufacturer());
        crashlytics.setCustomKey("Model", BaseVersionUtils.getModel());
        crashlytics.setCustomKey("Product", BaseVersionUtils.getProduct());
        crashlytics.setCustomKey("Android Version", BaseVersionUtils.getReleaseVersion());
        String mobileDeviceType = String.valueOf(BaseVersionUtils.getMobileDeviceType(application.getApplicationContext()));
        crashlytics.setCustomKey("Mobile Device Type", mobileDeviceType);
        // Build identifiers are string literals, so they report whatever values were compiled into
        // this build.
        crashlytics.setCustomKey("Git Sha", "ba40e36");
        crashlytics.setCustomKey("Branded Apps Git Sha", "46068170");
        crashlytics.setCustomKey("Build #", "9");
    }

    public static void initExtraProperties(Application application) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // The cast throws ClassCastException if the application is not an AlarmApplication.
        String deviceUID = VersionUtils.getDeviceUid((AlarmApplication) application);
        crashlytics.setCustomKey("Device UID", deviceUID);
    }

    public static void setInt(String key, int value) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // Setting a key again replaces its earlier value in later reports.
        crashlytics.setCustomKey(key, value);
    }

    /**
     * Sets the user ID for Crashlytics
     */
    public static void setUserIdentifier(String userID) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setUserId(userID);
    }

    public static void log(String msg) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // Log lines are kept and attached to the next crash or recorded exception report.
        crashlytics.log(msg);
    }

    public static void logException(Throwable e) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // Recorded as a non-fatal event; the app keeps running.
        crashlytics.recordException(e);
    }
}
