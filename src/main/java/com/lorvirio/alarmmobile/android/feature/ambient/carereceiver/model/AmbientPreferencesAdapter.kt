/*
 * Keeps the ambient feature's small persistent state in a shared preferences adapter: the latest
 * steps record as a pipe-delimited string, the time of the last record that had steps, and whether
 * the welcome screen should still be shown. Saving a steps record can also advance the last-step
 * timestamp, so the two are written together but read separately.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.InjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps.SharedPreferenceStepsRecord
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import com.lorvirio.alarmmobile.core.util.BaseLogger

class AmbientPreferencesAdapter(
    context: Context,
    injectorUtils: InjectorUtils = InjectorUtils()
) {

    private val basePreferencesAdapter: BasePreferencesAdapter = injectorUtils.provideBasePreferencesAdapter(context)

    /**
     * Parses "steps|activity|timestamp"; for example, "120|3|5000" gives steps 120, activity 3 and
     * time 5000. An empty string, a part count other than three, or a non-numeric part yields
     * null, and only the non-numeric case is logged.
     */
    private fun stepsRecordFromString(stepsRecordString: String) : SharedPreferenceStepsRecord? {
        if(stepsRecordString.isNotEmpty()) {
            val components = stepsRecordString.split("|")

            if (components.size == 3) {
                val stepsValueInt = components[0].toIntOrNull()
                val activityValueInt = components[1].toIntOrNull()
                val timeStampLong = components[2].toLongOrNull()

                if (stepsValueInt != null && activityValueInt != null && timeStampLong != null) {
                    return SharedPreferenceStepsRecord(stepsValueInt, activityValueInt, timeStampLong)
                } else {
                    BaseLogger.w("Invalid SharedPreferenceStepsRecord: $stepsRecordString")
                }
            }
        }
        return null
    }

    fun getStepsRecord(): SharedPreferenceStepsRecord? {
        val stepsRecordString = basePreferencesAdapter.getString("AMBIENT_LAST_STEPS_RECORD", "")
        // A missing value comes back as "" and therefore as null, meaning no record has been saved
        // yet.
        return stepsRecordFromString(stepsRecordString ?: "")
    }

    fun saveStepsRecord(stepsRecord: SharedPreferenceStepsRecord) {
        // getStepsRecord can read this back only if the record's toString produces the three-part
        // pipe form.
        basePreferencesAdapter.putString("AMBIENT_LAST_STEPS_RECORD", stepsRecord.toString())

        //Records with 0 steps don't update the last step timestamp.
        if(stepsRecord.stepsValue != 0)
            saveLastStepTimestamp(stepsRecord.timestampMs)
    }

    private fun saveLastStepTimestamp(timestamp: Long) {
        basePreferencesAdapter.putLong("AMBIENT_LAST_STEP_TIMESTAMP", timestamp)
    }

    /**
     * Returns the caller's default until a record with nonzero steps has been saved.
     */
    fun getLastStepTimestamp(defaultTimestamp: Long): Long {
        return basePreferencesAdapter.getLong("AMBIENT_LAST_STEP_TIMESTAMP", defaultTimestamp)
    }

    fun getShouldShowWelcomeScreen(): Boolean {
        return basePreferencesAdapter.getBoolean("AMBIENT_SHOULD_SHOW_WELCOME_SCREEN", true)
    }

    fun setShouldShowWelcomeScreen(shouldShowWelcomeScreen: Boolean) {
        basePreferencesAdapter.putBoolean("AMBIENT_SHOULD_SHOW_WELCOME_SCREEN", shouldShowWelcomeScreen)
    }

    companion object {

    }
}
