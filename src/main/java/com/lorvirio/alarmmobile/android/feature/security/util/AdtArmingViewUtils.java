/*
 * Static helper that wraps server sensor items into presentables for the arming screens' lists,
 * giving each one the same polling manager.
 */
package com.lorvirio.alarmmobile.android.feature.security.util;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.SensorStatusPresentable;
import com.lorvirio.alarmmobile.android.manager.UberPollingManager;
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the arming views' sensor lists.
 */
public class AdtArmingViewUtils {

    /**
     * One presentable per sensor, in the given order.
     */
    public static ArrayList<SensorStatusPresentable> getSensorStatusPresentables(List<SensorStatusItem> sensors, UberPollingManager uberPollingManager) {
        ArrayList<SensorStatusPresentable> presentables = new ArrayList<>();
        // A null sensor list yields an empty list, never null, so callers need no null check.
        if (sensors != null) {
            for (SensorStatusItem sensor : sensors) {
                // Entries are not filtered, so a null item in the list is passed to the
                // constructor as is.
                presentables.add(new SensorStatusPresentable(sensor, uberPollingManager));
            }
        }
        return presentables;
    }
}
