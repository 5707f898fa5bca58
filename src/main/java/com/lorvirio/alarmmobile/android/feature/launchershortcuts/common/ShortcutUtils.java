/*
 * Connects saved ShortcutDetails objects to the platform's launcher shortcuts in both directions.
 * buildShortcutInfo turns a saved shortcut into a ShortcutInfo whose intent comes from the
 * shortcut itself. getShortcutDetailsFromIntent reads SHORTCUT_TYPE from an incoming intent and
 * hands the intent to the matching class's intent constructor.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.DoorbellShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.GarageDoorShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.GateShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.LightShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.LockShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.SecurityShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShadeShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ThermostatShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.VideoShortcutDetails;

/**
 * Turns saved shortcuts into launcher shortcuts and launcher intents back into shortcuts.
 */
public class ShortcutUtils {

    /**
     * ShortcutInfo exists only from API 25 (N_MR1). The shortcut id is the launcher's key, both
     * labels use the name, the icon uses the shortcut variant, and rank sets the order among
     * dynamic shortcuts.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    public static ShortcutInfo buildShortcutInfo(ShortcutDetails shortcut, Context context, int rank) {
        return new ShortcutInfo.Builder(context, shortcut.getId())
                .setShortLabel(shortcut.getName())
                .setLongLabel(shortcut.getName())
                .setIcon(Icon.createWithResource(context, shortcut.getIconResId(true)))
                .setIntent(shortcut.getShortcutIntent(context))
                .setRank(rank)
                .build();
    }

    /**
     * The shortcut a launcher intent was built from (by its SHORTCUT_TYPE), or null for an intent
     * that no shortcut made.
     */
    public static ShortcutDetails getShortcutDetailsFromIntent(Intent intent) {
        // Only intents carrying SHORTCUT_ID count as shortcut launches. Any other intent gives
        // null.
        if (intent == null || !intent.hasExtra("SHORTCUT_ID")) {
            return null;
        }
        // A missing type reads as -1 and falls to the default null. Each case number is the type
        // the class passes to its base constructor and sets in its intent constructor: Security 1,
        // Lock 3, Light 5, Thermostat 6, Shade 7. A new shortcut type needs its own case here.
        switch (intent.getIntExtra("SHORTCUT_TYPE", -1)) {
            case 1:
                return new SecurityShortcutDetails(intent);
            case 2:
                return new VideoShortcutDetails(intent);
            case 3:
                return new LockShortcutDetails(intent);
            case 4:
                return new GarageDoorShortcutDetails(intent);
            case 5:
                return new LightShortcutDetails(intent);
            case 6:
                return new ThermostatShortcutDetails(intent);
            case 7:
                return new ShadeShortcutDetails(intent);
            case 8:
                return new DoorbellShortcutDetails(intent);
            case 9:
                return new GateShortcutDetails(intent);
            default:
                return null;
        }
    }
}
