/*
 * Answers platform-version and device questions and builds identifiers from the app's session info
 * adapter. Two getters turn BuildConfig constants into text, the uid methods combine the
 * installation uid with the tfa uid, and the version checks delegate to BaseVersionUtils. Nothing
 * here keeps state between calls.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.view.autofill.AutofillManager;

import com.lorvirio.alarmmobile.android.BuildConfig;
import com.lorvirio.alarmmobile.android.businessobject.DeviceFlavorEnum;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;

import net.java.truelicense.obfuscate.ObfuscatedString;

public class VersionUtils extends BaseVersionUtils {
    public static String getHaiku() {
        return new ObfuscatedString(BuildConfig.OBFUSCATED_HAIKU).toString();
    }

    public static String getGeneralSecret() {
        return new ObfuscatedString(BuildConfig.GENERAL_SECRET).toString();
    }

    public static String getDeviceUid(AlarmApplication app) {
        return app.getSessionInfoAdapter().getInstallationUid();
    }

    /**
     * Joins the two values with a colon, e.g. installation uid "abc" and tfa uid "xyz" give
     * "abc:xyz".
     */
    private static String getDeviceUid(AlarmApplication app, String tfaUid) {
        return app.getSessionInfoAdapter().getInstallationUid() + ":" + tfaUid;
    }

    public static String getTfaUid(AlarmApplication app) {
        return getDeviceUid(app, app.getSessionInfoAdapter().getTfaUid());
    }

    public static boolean versionRequiresNotificationChannels() {
        return BaseVersionUtils.isVersionAtLeastOreo();
    }

    public static boolean versionSupportsGroupNotifications() {
        return BaseVersionUtils.isVersionAtLeastNougat();
    }

    public static boolean versionSupportsSettingsPanel() {
        return BaseVersionUtils.isVersionAtLeast10();
    }

    /**
     * Returns if version is >= Android O AND the AutofillManager service is available.
     * @return If the service is found and {@link AutofillManager#isEnabled()} returns true
     */
    public static boolean isAutofillFrameworkSupportedAndEnabled(Context context) {
        // AutofillManager and getSystemService(Class) need API 26, so the version is checked
        // before either is touched; a missing service or a disabled one returns false.
        if (BaseVersionUtils.isVersionAtLeastOreo()) {
            final AutofillManager autofillManager = context.getSystemService(AutofillManager.class);
            if (autofillManager != null && autofillManager.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Non-TV devices get null, so callers must handle a null flavor.
     */
    public static DeviceFlavorEnum getDeviceFlavorEnum(Context context) {
        if (BaseVersionUtils.isTvDevice(context)) {
            return DeviceFlavorEnum.FIRE_TV;
        } else {
            return null;
        }
    }

    public static String getBuildString() {
        // A hard-coded literal, not read from BuildConfig.
        return "4.21.17";
    }
}
