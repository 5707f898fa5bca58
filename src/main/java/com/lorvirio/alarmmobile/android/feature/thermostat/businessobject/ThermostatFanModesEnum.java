/*
 * Maps integer fan-mode codes to fixed metric name strings through a static SparseArray filled
 * once at class load, and callers supply their own fallback.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject;

import android.util.SparseArray;

public class ThermostatFanModesEnum {
    private static final SparseArray<String> fanModeMetricNames = new SparseArray<String>();

    static {
        fanModeMetricNames.put(0, "Auto_Low");
        fanModeMetricNames.put(1, "On_Low");
        fanModeMetricNames.put(2, "Auto_High");
        fanModeMetricNames.put(3, "On_High");
        fanModeMetricNames.put(4, "Auto_Medium");
        fanModeMetricNames.put(5, "On_Medium");
        fanModeMetricNames.put(6, "Circulate");
        fanModeMetricNames.put(7, "Humidity");
    }

    public static String getFanModeMetricString(final int fanModeMetricCode, final String defValue) {
        // SparseArray.get returns defValue for any code outside 0 to 7, so code 8 gives back the
        // caller's fallback.
        return fanModeMetricNames.get(fanModeMetricCode, defValue);
    }
}
