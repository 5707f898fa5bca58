/*
 * Stores, for each customer and thermostat, whether humidity is displayed, as booleans in the
 * private "THERMOSTAT_PREFERENCES" file that all customers share.
 */
package com.lorvirio.alarmmobile.android.database;

import android.content.Context;

import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter;

/**
 * Thermostat display choices of one customer, per thermostat id.
 */
public class ThermostatPreferencesAdapter extends BasePreferencesAdapter {

    private static final String PREFERENCES_NAME = "THERMOSTAT_PREFERENCES";

    /**
     * Fixed at construction and built into every key, so one adapter reads and writes only one
     * customer's entries.
     */
    private final int mCustomerId;

    public ThermostatPreferencesAdapter(Context context, int customerId) {
        super(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
        mCustomerId = customerId;
    }

    private String humidityDisplayKey(int thermostatId) {
        // Customer 42 and thermostat 7 give "CUSTOMER_42_THERMOSTAT_7_HUMIDITY_DISPLAY_ENABLED"; a
        // thermostat that was never set reads false.
        return "CUSTOMER_" + mCustomerId + "_THERMOSTAT_" + thermostatId + "_HUMIDITY_DISPLAY_ENABLED";
    }

    public boolean getThermostatHumidityDisplayEnabled(int thermostatId) {
        return getBoolean(humidityDisplayKey(thermostatId), false);
    }

    public void setThermostatHumidityDisplayEnabled(int thermostatId, boolean enabled) {
        putBoolean(humidityDisplayKey(thermostatId), enabled);
    }
}
