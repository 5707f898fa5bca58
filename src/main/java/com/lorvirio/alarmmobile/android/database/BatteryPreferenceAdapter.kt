package com.lorvirio.alarmmobile.android.database

import android.content.Context
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/**
 * Stores one battery-optimization flag in its own private shared preferences file.
 */
class BatteryPreferenceAdapter(context: Context) : BasePreferencesAdapter(context.getSharedPreferences("BATTERY_PREFERENCE_KEY", Context.MODE_PRIVATE)) {


    /**
     * Tells an unset flag apart from a stored false, which getBatteryOptimization cannot do
     * because it returns false for both.
     */
    fun isBatteryOptimizationPrefCreated() : Boolean{
        return contains(Keys.BATTERY_OPTIMIZATION_ENABLED)
    }

    fun setBatteryOptimization(value: Boolean){
        putBoolean(Keys.BATTERY_OPTIMIZATION_ENABLED, value)
    }

    fun getBatteryOptimization() : Boolean{
        return getBoolean(Keys.BATTERY_OPTIMIZATION_ENABLED, false)
    }

    companion object {
        object Keys {
            const val BATTERY_OPTIMIZATION_ENABLED = "BATTERY_OPTIMIZATION_ENABLED"
        }
    }
}
