package com.lorvirio.alarmmobile.android.util;

import android.content.res.Resources;
import android.content.res.TypedArray;

import com.lorvirio.alarmmobile.android.debug.DebugFeatureFlags;
import com.lorvirio.alarmmobile.android.webservice.response.PoweredByFooterState;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.util.BaseUtils;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * A class containing general utility methods.
 */
public class Utils extends BaseUtils {

    public static void assertMainThread() {
        // Delegates to Glide's Util, which throws when called off the main thread.
        Util.assertMainThread();
    }

    /**
     * <p>Returns whether or not all elements of a boolean array are false.</p>
     *
     * @param array The array that will be checked.
     * @return Returns true if all elements in the array are false.
     * Returns false if any element is true.
     */
    public static boolean areAllFalse(boolean[] array) {
        // An empty array returns true.
        for (boolean b : array) {
            if (b) {
                return false;
            }
        }

        return true;
    }

    /**
     * converts a collection of integers to an int array
     */
    public static int[] collectionToIntArray(Collection<Integer> collection) {

        // A null collection gives an empty array. A null element inside the collection throws
        // NullPointerException when unboxed.
        if (collection == null) {
            return new int[0];
        }

        int[] array = new int[collection.size()];

        int i = 0;
        for (Integer val : collection) {
            array[i++] = val;
        }

        return array;
    }

    public static ArrayList<Double> integerArrayListToDoubleArrayList(ArrayList<Integer> mIntegersArrayList) {
        ArrayList<Double> mDoubleArrayList = new ArrayList<>();

        for (int value : mIntegersArrayList) {
            mDoubleArrayList.add(Double.valueOf(value));
        }

        return mDoubleArrayList;
    }

    public static int[] typedArrayToResourceIdArray(final int resId, final Resources res) {
        final TypedArray typedArray = res.obtainTypedArray(resId);

        int[] resIdArray = new int[typedArray.length()];

        for (int i = 0; i < resIdArray.length; i++) {
            // Entries that are not resource references give 0.
            resIdArray[i] = typedArray.getResourceId(i, 0);
        }

        // The TypedArray is recycled after all ids are copied. It must not be read after this
        // line.
        typedArray.recycle();

        return resIdArray;
    }

    /**
     * Returns whether or not an integer is in an int array
     */
    public static boolean integerExistsInIntArray(int integer, int[] array) {
        for (int arrayInt : array) {
            if (integer == arrayInt) {
                return true;
            }
        }

        return false;
    }

    public static LinkedHashMap<Integer, String> getHashMapFromString(String hashMapString) {
        LinkedHashMap<Integer, String> hashMap = new LinkedHashMap<>();

        if (!BaseStringUtils.isNullOrEmpty(hashMapString)) {
            // The expected format is "1,a;2,b", which gives {1=a, 2=b} in input order. Pairs
            // without a comma are skipped. A duplicate key keeps the last value. Text after a
            // second comma is dropped. A non-numeric key throws NumberFormatException.
            String[] pairs = hashMapString.split(";");
            if (pairs.length > 0) {
                for (String pair : pairs) {
                    String[] keyValue = pair.split(",");

                    if (keyValue.length > 1) {
                        int key = Integer.parseInt(keyValue[0]);
                        String value = keyValue[1];
                        hashMap.put(key, value);
                    }
                }
            }
        }
        return hashMap;
    }

    /***
     * Builds the value of the UIPreferences query param: the DarkMode value followed by
     * a fixed placeholder for the former high contrast value.
     *
     * @return A String to pass to the server specifying the desired DarkMode and the high contrast placeholder.
     */
    public static String getUIPreferencesQueryParam(boolean darkThemeSettingActive) {
        String GRANDFATHERED_HIGH_CONTRAST_VALUE = "0"; // The value was originally saving to the server when high contrast was an option.

        // Always two characters: the dark mode digit, then a fixed "0". For example, dark mode on
        // gives "10".
        String queryStringBuilder = (darkThemeSettingActive ? "1" : "0")
                + GRANDFATHERED_HIGH_CONTRAST_VALUE;

        BaseLogger.i("HighContrast is:  " + GRANDFATHERED_HIGH_CONTRAST_VALUE);
        BaseLogger.i("DarkMode is:  " + darkThemeSettingActive);

        return queryStringBuilder;
    }

    /***
     * Takes a value, an inclusive lower bound and maximum, and returns if it lies between.
     */
    public static boolean isBetween(int value, int lowerBound, int upperBound) {
        return lowerBound <= value && value <= upperBound;
    }

    public static boolean isBottomNavActive() {
        return DebugFeatureFlags.getUseBottomNav();
    }

    public static boolean isNewEventHistoryUIEnabled() {
        return DebugFeatureFlags.getUseNewEventHistory();
    }

    public static boolean shouldSupportDoorbellsInVideoCard() {
        return DebugFeatureFlags.getShouldSupportDoorbellsInVideoCard();
    }

    public static boolean isSmartArmingUIEnabled() {
        return DebugFeatureFlags.getUseSmartArming();
    }

    public static boolean shouldShowPoweredByFooter(PoweredByFooterState poweredByFooterState) {
        // A null state throws NullPointerException in the switch. Only HIDE hides the footer.
        switch (poweredByFooterState) {
            case HIDE: {
                return false;
            }
            default: {
                return true;
            }
        }
    }

    public static boolean isDarkThemeActive(final Resources res) {
        // Stubbed out
        return false;
    }

    public static boolean isRealTimeUpdatesEnabled() {
        return DebugFeatureFlags.getUseRealTimeUpdates();
    }
}
