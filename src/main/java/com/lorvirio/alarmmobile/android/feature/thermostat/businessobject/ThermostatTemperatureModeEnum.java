/*
 * Maps temperature-mode codes 0 to 4 to metric name strings in a static SparseArray, and
 * separately classifies a code as heating or not.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject;

import android.util.SparseArray;

public class ThermostatTemperatureModeEnum {
    private static final SparseArray<String> temperatureModeMetricNames = new SparseArray<String>();

    static {
        temperatureModeMetricNames.put(0, "Off_Mode");
        temperatureModeMetricNames.put(1, "Heat_Mode");
        temperatureModeMetricNames.put(2, "Cool_Mode");
        temperatureModeMetricNames.put(3, "Auto_Mode");
        temperatureModeMetricNames.put(4, "Aux_Heat_Mode");
    }

    public static String getTemperatureModeMetricString(final int temperatureModeCode, final String defValue) {
        // Codes outside the table return defValue, the same fallback rule as the fan and
        // programming lookups.
        return temperatureModeMetricNames.get(temperatureModeCode, defValue);
    }

    // return true if is heat or aux_heat mode
    public static boolean isHeatMode(final int temperatureModeCode) {
        // The check compares raw codes rather than the table, so code 3 returns false, and so does
        // any unlisted code.
        return (temperatureModeCode == 1 || temperatureModeCode == 4);
    }
}
