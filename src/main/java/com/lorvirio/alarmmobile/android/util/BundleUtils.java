/*
 * Builds one-entry bundles and reads values from bundles that may be null, falling back to a
 * default instead. The getAndRemove reads go through the same null checks and then drop the key,
 * so a second read of the same bundle sees the default.
 */
package com.lorvirio.alarmmobile.android.util;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Null-safe bundle reads. The getAndRemove methods take the value out of the bundle, so an extra
 * is acted on only once (for example when the bundle is handed over again after a recreation).
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    /**
     * Each newBundle overload stores one value under the key with the typed put that matches the
     * value's static type, so it must be read back with the matching typed getter.
     */
    public static Bundle newBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle newBundle(String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    public static Bundle newBundle(String key, long value) {
        Bundle bundle = new Bundle();
        bundle.putLong(key, value);
        return bundle;
    }

    public static Bundle newBundle(String key, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, value);
        return bundle;
    }

    public static Bundle newBundle(String key, Parcelable value) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(key, value);
        return bundle;
    }

    public static Bundle newBundle(String key, Serializable value) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, value);
        return bundle;
    }

    public static void putBoolean(Bundle bundle, String key, boolean value) {
        if (bundle != null) {
            bundle.putBoolean(key, value);
        }
    }

    /**
     * A null bundle or an absent key gives false.
     */
    public static boolean getBoolean(Bundle bundle, String key) {
        return getBoolean(bundle, key, false);
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        return bundle != null ? bundle.getBoolean(key, defaultValue) : defaultValue;
    }

    public static int getInt(Bundle bundle, String key, int defaultValue) {
        return bundle != null ? bundle.getInt(key, defaultValue) : defaultValue;
    }

    public static String getString(Bundle bundle, String key, String defaultValue) {
        return bundle != null ? bundle.getString(key, defaultValue) : defaultValue;
    }

    /**
     * containsKey is checked first so a missing key gives the default, and a key holding null also
     * gives the default. The cast to T is unchecked, so a stored value of another Serializable
     * type is not caught here.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T getSerializable(Bundle bundle, String key, T defaultValue) {
        if (bundle == null || !bundle.containsKey(key)) {
            return defaultValue;
        }
        Serializable value = bundle.getSerializable(key);
        return value != null ? (T) value : defaultValue;
    }

    /**
     * Reads with false as the default, then removes the key whether or not it was there; with a
     * null bundle both steps are skipped.
     */
    public static boolean getAndRemoveBoolean(Bundle bundle, String key) {
        boolean value = getBoolean(bundle, key, false);
        remove(bundle, key);
        return value;
    }

    public static int getAndRemoveInt(Bundle bundle, String key, int defaultValue) {
        int value = getInt(bundle, key, defaultValue);
        remove(bundle, key);
        return value;
    }

    /**
     * Null when the bundle is null or the key is missing.
     */
    public static String getAndRemoveString(Bundle bundle, String key) {
        String value = getString(bundle, key, null);
        remove(bundle, key);
        return value;
    }

    /**
     * Unlike the primitive and string variants, this reads the bundle directly and has no caller
     * default: a null bundle or a missing key gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T getAndRemoveParcelable(Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        T value = (T) bundle.getParcelable(key);
        bundle.remove(key);
        return value;
    }

    public static Serializable getAndRemoveSerializable(Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        Serializable value = bundle.getSerializable(key);
        bundle.remove(key);
        return value;
    }

    /**
     * Shared by the primitive and string getAndRemove reads so that a null bundle is skipped.
     */
    private static void remove(Bundle bundle, String key) {
        if (bundle != null) {
            bundle.remove(key);
        }
    }
}
