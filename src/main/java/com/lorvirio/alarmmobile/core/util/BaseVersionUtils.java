/*
 * Reports which Android release the device runs, and its maker, model and kind: phone, tablet or
 * TV. The kind is decided in getMobileDeviceType, which asks isTvDevice first and looks at screen
 * size only when that fails. It also checks whether Google Play services are usable. Everything is
 * read fresh from Build, the package manager or the configuration on each call, and nothing is
 * cached.
 */
package com.lorvirio.alarmmobile.core.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Facts about the device and the Android version it runs.
 */
public class BaseVersionUtils
{
    /**
     * The three values getMobileDeviceType returns.
     */
    public static final int MOBILE_DEVICE_TYPE_PHONE = 1;
    public static final int MOBILE_DEVICE_TYPE_TABLET = 2;
    public static final int MOBILE_DEVICE_TYPE_TV = 3;

    private static final String AMAZON_FIRE_TV_FEATURE = "amazon.hardware.fire_tv";

    public static boolean isVersionAtLeastNougat()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isVersionAtLeastNougatMr1()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    public static boolean isVersionAtLeastOreo()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Exact match: true only on API 26 itself, unlike the at-least checks.
     */
    public static boolean isVersionOreo()
    {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O;
    }

    public static boolean isVersionOreoMr1()
    {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1;
    }

    public static boolean isVersionAtLeastPie()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isVersion10()
    {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q;
    }

    public static boolean isVersionAtLeast10()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isVersionAtLeast11()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isVersionAtLeast12()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static String getManufacturer()
    {
        return Build.MANUFACTURER;
    }

    public static String getModel()
    {
        return Build.MODEL;
    }

    public static String getProduct()
    {
        return Build.PRODUCT;
    }

    public static String getReleaseVersion()
    {
        return Build.VERSION.RELEASE;
    }

    /**
     * e.g. "Google Pixel 7 (Android 14)", sent to the server as the device's description.
     */
    public static String getPhoneDescription()
    {
        String model = getModel();
        String manufacturer = getManufacturer();
        // The manufacturer is put in front only when the model does not already start with it,
        // ignoring case. So "OnePlus" with "OnePlus 9" gives "OnePlus 9", and "samsung" with
        // "SM-G991B" gives "Samsung SM-G991B". When either value is null the model alone is used,
        // and a null model becomes the text "null".
        String device = model != null && manufacturer != null && !model.toLowerCase().startsWith(manufacturer.toLowerCase())
                ? BaseStringUtils.capitalize(manufacturer) + " " + model
                : BaseStringUtils.capitalize(model);
        return device + " (Android " + getReleaseVersion() + ")";
    }

    public static boolean isKindle()
    {
        // Manufacturer "Amazon" in any case, with a model name starting with an upper-case K.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER) && Build.MODEL != null && Build.MODEL.startsWith("K");
    }

    public static boolean isFireTv(Context context)
    {
        return context != null && context.getPackageManager().hasSystemFeature(AMAZON_FIRE_TV_FEATURE);
    }

    public static boolean isTvDevice(Context context)
    {
        if (context == null) {
            return false;
        }
        // The feature checks come first; the UI mode is only asked when neither Fire TV nor
        // leanback is reported.
        if (isFireTv(context) || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            return true;
        }
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing UI mode service counts as not a TV.
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Phone, tablet or TV, as the server numbers them.
     */
    public static int getMobileDeviceType(Context context)
    {
        // isTvDevice accepts a null context, but the screen lookup below dereferences it, so a
        // non-null context is required here.
        if (isTvDevice(context)) {
            return MOBILE_DEVICE_TYPE_TV;
        }
        // The masked value is a size class: small and normal give a phone; large and xlarge give a
        // tablet.
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE ? MOBILE_DEVICE_TYPE_TABLET : MOBILE_DEVICE_TYPE_PHONE;
    }

    public static boolean isPlayServicesResultValid(int connectionResult)
    {
        // Only SUCCESS counts; every other result, such as an update being required, gives false.
        return connectionResult == ConnectionResult.SUCCESS;
    }

    public static boolean playServicesUpToDate(Context context)
    {
        return context != null
                && isPlayServicesResultValid(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context));
    }
}
