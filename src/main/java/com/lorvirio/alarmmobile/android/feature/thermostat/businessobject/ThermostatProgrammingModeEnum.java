/*
 * Maps programming-mode codes 0 to 2 to metric name strings through a static SparseArray built
 * once at class load.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject;

import android.util.SparseArray;

public class ThermostatProgrammingModeEnum {
    private static final SparseArray<String> programmingModeMetricNames = new SparseArray<String>();

    static {
        programmingModeMetricNames.put(0, "Manual_Mode");
        programmingModeMetricNames.put(1, "Schedule_Mode");
        programmingModeMetricNames.put(2, "Smart_Schedule_Mode");
    }

    public static String getProgrammingModeMetricString(final int programmingModeMetricCode, final String defValue) {
        // Any other code, such as 3 or -1, returns defValue unchanged.
        return programmingModeMetricNames.get(programmingModeMetricCode, defValue);
    }
}
